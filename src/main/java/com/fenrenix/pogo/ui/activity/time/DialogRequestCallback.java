/*
 * Handles the result of a request made from DialogActivity. Success shows the activity's
 * report-success dialog, and every failure path shows the same short network-error toast.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class DialogRequestCallback extends ApiCallbacks.ApiCallback {
	final DialogActivity activity;

	DialogRequestCallback(DialogActivity paramDialogActivity) {
		this.activity = paramDialogActivity;
	}

	@Override
	public void onSuccess(JsonObject paramJsonObject, JsonArray paramJsonArray) {
		activity.showReportSuccessDialog();
	}

	/**
	 * The two server strings are ignored, so request errors, network errors and exceptions all
	 * look the same to the user.
	 */
	@Override
	public void onRequestError(String paramString1, String paramString2) {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onException(Exception paramException) {
		ToastUtil.showToast("网络异常");
	}

}
