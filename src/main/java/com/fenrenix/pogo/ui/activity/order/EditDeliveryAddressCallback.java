/*
 * Handles the reply to a request made for EditDeliveryAddressActivity. Success closes the
 * activity, while a network error, an exception or a server error leaves it open and shows the
 * same network retry toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class EditDeliveryAddressCallback extends ApiCallback {

	final EditDeliveryAddressActivity activity;

	EditDeliveryAddressCallback(EditDeliveryAddressActivity activity) {
		this.activity = activity;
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
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
		activity.finish();
	}

	@Override
	public void onRequestError(String code, String msg) {
		// The server's code and msg are ignored here.
		ToastUtil.showToast("网络异常,请您重试");
	}
}
