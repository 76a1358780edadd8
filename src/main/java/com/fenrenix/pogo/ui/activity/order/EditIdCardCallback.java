/*
 * Handles the reply to a save request made for EditIdCardInfoActivity. Success shows an
 * operation-succeeded toast and closes the activity, and any failure shows the network retry toast
 * instead.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class EditIdCardCallback extends ApiCallback {

	final EditIdCardInfoActivity activity;

	EditIdCardCallback(EditIdCardInfoActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
		ToastUtil.showToast("操作成功");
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
		// The server's code and msg are not shown.
		ToastUtil.showToast("网络异常,请您重试");
	}
}
