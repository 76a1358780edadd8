/*
 * Captures List<OrderListEntity> as a runtime Type, so that Gson can parse an order array into
 * typed entities.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListLoadTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderListLoadCallback owner;

	OrderListLoadTypeToken(final OrderListLoadCallback owner) {
		this.owner = owner;
	}
}
