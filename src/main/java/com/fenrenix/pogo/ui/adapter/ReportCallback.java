/*
 * Handles the answer to a post report. Success opens an info dialog whose right-button action, in
 * ReportDialogCallback, finishes the activity; a request error, a network error or an exception
 * each show a different toast instead. The activity is reached through ReportClickListener's
 * adapter.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class ReportCallback extends ApiCallbacks.ApiCallback {
	final ReportClickListener parent;

	ReportCallback(ReportClickListener reportClickListener) {
		parent = reportClickListener;
	}

	@Override
	public void onSuccess(JsonObject result, JsonArray data) {
		showReportSuccess();
	}

	private void showReportSuccess() {
		DialogHelper2.getInstance().showDialogInfo(parent.parent.activity, new DialogInfoEntity("系统提示", "举报成功,我们会尽快处理!", "返回", null), new ReportDialogCallback(this));
	}

	@Override
	public void onRequestError(String code, String msg) {
		ToastUtil.showToast("举报失败");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("服务器异常");
	}
}
