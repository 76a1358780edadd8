package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.OrderListInfo;
import com.fenrenix.pogo.util.ToastUtil;

/**
 * Handles the order-details request. Every outcome other than success only shows a toast, so the
 * page keeps whatever order data it already had.
 */
class OrderDetailsCallback extends ApiCallbacks.ApiCallback {
	final OrderDetailsPageActivity activity;

	OrderDetailsCallback(OrderDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject result, JsonArray resultArray) {

		// An empty result leaves the previous orderConfirmation in place. Both view updates still
		// run, so they must cope with the old or unset entity.
		if (!JsonUtil.isEmpty(result)) {
			Gson gson = new Gson();
			activity.orderConfirmation = gson.fromJson(result, OrderListInfo.class);
		}

		// The ticket info is filled first: it computes the subtotal that the order views show. Both
		// run only after orderConfirmation has been replaced.
		activity.fillTicketInfo();
		activity.fillOrderInfo();
	}

	@Override
	public void onRequestError(String errorCode, String errorMessage) {
		ToastUtil.showToast("网络连接错误,请重试!");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络连接异常,请重试!");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("数据异常,请重试!");
	}
}
