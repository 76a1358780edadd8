/*
 * Captures List<OrderListEntity> as a runtime Type, so Gson can parse a load-more page into typed
 * entities.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderLoadMoreTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderLoadMoreCallback owner;

	OrderLoadMoreTypeToken(final OrderLoadMoreCallback owner) {
		this.owner = owner;
	}
}
