package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List<OrderListEntity> generic type for Gson deserialization.
 */
class OrderRefreshTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderRefreshCallback owner;

	OrderRefreshTypeToken(final OrderRefreshCallback owner) {
		this.owner = owner;
	}
}
