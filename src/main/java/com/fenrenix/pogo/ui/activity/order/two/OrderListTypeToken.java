/*
 * Subclassing TypeToken captures List<OrderListEntity> so Gson can parse a JSON array into that
 * generic list type.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderListCallback owner;

	OrderListTypeToken(OrderListCallback owner) {
		this.owner = owner;
	}
}
