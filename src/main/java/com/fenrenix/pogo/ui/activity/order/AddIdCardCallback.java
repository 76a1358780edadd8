/*
 * Reports the reply to a request made for AddIdCardInfoActivity: success closes the activity, and
 * a network error, an exception or a server error each show the same retry toast and leave the
 * screen open.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class AddIdCardCallback extends ApiCallback {

	final AddIdCardInfoActivity activity;

	AddIdCardCallback(AddIdCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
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
	public void onRequestError(String code, String msg) {
		// The server's code and msg are dropped, so the user never sees the server's reason.
		ToastUtil.showToast("网络异常,请您重试");
	}

}
