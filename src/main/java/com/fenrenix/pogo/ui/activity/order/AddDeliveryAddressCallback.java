/*
 * Handles the reply to an add-address request. Success closes the add-address screen. Every
 * failure path (network error, exception or request error) shows the same retry toast and leaves
 * the screen open.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class AddDeliveryAddressCallback extends ApiCallback {
	final AddDeliveryAddressActivity activity;

	AddDeliveryAddressCallback(AddDeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		// 结束当前界面
		activity.finish();
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onException(Exception ex) {
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onRequestError(String errorNo, String strMsg) {
		// The error code and message are ignored, so all three failure callbacks behave alike.
		ToastUtil.showToast("网络异常,请您重试");
	}
}
