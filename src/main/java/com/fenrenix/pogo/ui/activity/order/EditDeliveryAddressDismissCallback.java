/*
 * Gives replies for EditDeliveryAddressActivity the same handling as EditDeliveryAddressCallback.
 * Success finishes the activity. Each failure path, server errors included, shows one generic
 * network retry toast and keeps the screen open.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class EditDeliveryAddressDismissCallback extends ApiCallback {

	final EditDeliveryAddressActivity activity;
	
	EditDeliveryAddressDismissCallback(EditDeliveryAddressActivity activity) {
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
		// code and msg are dropped, so the user sees no reason from the server.
		ToastUtil.showToast("网络异常,请您重试");
	}
}
