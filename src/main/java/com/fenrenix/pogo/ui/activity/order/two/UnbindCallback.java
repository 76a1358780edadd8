/*
 * Receives the result of the unbind request sent from UnbundlingMobilePhoneActivity. On success it
 * clears the stored mobile_binding preference, shows a success toast, returns -1 (RESULT_OK) with
 * ps_info set to true, and finishes. Every failure only shows a network toast and keeps the screen
 * open.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class UnbindCallback extends ApiCallback {
	final UnbundlingMobilePhoneActivity owner;

	UnbindCallback(final UnbundlingMobilePhoneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray data) {
		PrefsUtils.put("mobile_binding","");
		ToastUtil.showToast("已成功解绑");
		Intent intent = new Intent();
		intent.putExtra("ps_info",true);
		// The result is set before finish so the calling screen receives it.
		owner.setResult(-1,intent);
		owner.finish();
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onRequestError(String code, String message) {
		ToastUtil.showToast("网络异常");
	}
}
