/*
 * Handles replies for the phone binding screen, with requestCode telling which request a reply
 * belongs to. A sent verification code is confirmed by a toast. A finished binding is confirmed by
 * a toast, the phone number is saved in preferences, and the screen closes. A server error shows
 * its message and sends a zero countdown to the activity's handler so the resend button can be
 * used again.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class BindingPhoneCallback extends ApiCallback {

	final BindingPhoneActivity activity;
	private final int requestCode;
	
	BindingPhoneCallback(BindingPhoneActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	/**
	 * Network failures and exceptions are only logged. No toast is shown and the countdown is not
	 * reset.
	 */
	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
	}
	
	@Override
	public void onException(Exception ex) {
		LogUtils.debug("exception", "是"+ex.toString());
	}
	
	@Override
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
		// 1002: verification code requested
		if(requestCode == 1002) {
			ToastUtil.showToast("验证码已发出，请您注意查收");
		}
		
		// 1003: phone number bound
		if(requestCode == 1003) {
			ToastUtil.showToast("绑定手机号成功！");
			// activity.phone is stored under mobile_binding before the activity is closed.
			PrefsUtils.put("mobile_binding", activity.phone);
			activity.finish();
		}
	}
	
	@Override
	public void onRequestError(String code, String msg) {
		if(!JsonUtil.isEmpty(msg)){
			ToastUtil.showToast(msg);
		}
		// what 0 is the countdown message. An arg1 of 0 counts as expired in
		// BindingPhoneCountdownHandler, which then restores the resend text and makes the button
		// clickable again.
		Message message = new Message();
		message.what = 0;
		message.arg1 = 0;
		activity.handler.sendMessage(message);
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
