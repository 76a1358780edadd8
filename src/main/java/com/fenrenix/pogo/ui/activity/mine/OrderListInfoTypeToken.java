/*
 * TypeToken subclass that captures OrderListInfo as the target type for Gson deserialization.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderListInfo;

class OrderListInfoTypeToken extends TypeToken<OrderListInfo> {
	final MyOrderConfirmationActivity activity;

	OrderListInfoTypeToken(MyOrderConfirmationActivity a) {
		this.activity = a;
	}
}
