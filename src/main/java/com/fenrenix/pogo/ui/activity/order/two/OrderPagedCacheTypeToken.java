/*
 * Captures List<OrderListEntity> as a runtime Type, so loadFirstPage can parse cached JSON text
 * back into entities.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderPagedCacheTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderPagedFragment owner;

	OrderPagedCacheTypeToken(final OrderPagedFragment owner) {
		this.owner = owner;
	}
}
