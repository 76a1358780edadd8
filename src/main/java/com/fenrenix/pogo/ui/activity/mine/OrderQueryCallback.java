/*
 * Handles the order detail request. A non-empty reply is cached as JSON text under the order's
 * object id and then shown. An empty reply changes nothing, and each kind of failure shows its own
 * retry toast.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class OrderQueryCallback extends ApiCallbacks.ApiCallback {
	final MyOrderConfirmationActivity activity;

	OrderQueryCallback(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onSuccess(JsonObject object, JsonArray jsonarray) {
		if (!JsonUtil.isEmpty(object)) {
			// Concatenating with an empty string turns the object into its JSON text for the
			// cache.
			activity.dataCache.put(activity.orderObjectId, object + "");
			activity.showOrderInfo(object);
		}
	}

	@Override
	public void onRequestError(String code, String msg) {
		ToastUtil.showToast("请求网络失败,请检查后重试!");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常,请检查后重试!");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("网络错误,请检查后重试!");
	}
}
