/*
 * Captures List<OrderListEntity> as a runtime Type so that Gson can parse the first-page array
 * into typed entities.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderFirstPageTypeToken extends TypeToken<List<OrderListEntity>> {
	final OrderFirstPageCallback owner;

	OrderFirstPageTypeToken(final OrderFirstPageCallback owner) {
		this.owner = owner;
	}
}
