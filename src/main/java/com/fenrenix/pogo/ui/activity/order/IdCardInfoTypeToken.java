package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderListInfo;

/**
 * Captures OrderListInfo.NiDaYe as a runtime type for Gson parsing.
 */
class IdCardInfoTypeToken extends TypeToken<OrderListInfo.NiDaYe> {

	final IdCardInfoCallback parent;

	IdCardInfoTypeToken(IdCardInfoCallback parent) {
		this.parent = parent;
	}
}
