/*
 * Captures List<OrderListEntity> as a runtime Type, so that Gson can parse a load-more page into
 * typed entities.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderPagedLoadMoreTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderPagedLoadMoreCallback owner;

	OrderPagedLoadMoreTypeToken(final OrderPagedLoadMoreCallback owner) {
		this.owner = owner;
	}
}
