/*
 * API callback for reporting an entry: success shows a notice dialog whose callback closes the
 * details screen, and each kind of failure shows the same short toast.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class ReportRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;

	ReportRequest(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	@Override
	public void onSuccess(JsonObject jsonobject, JsonArray jsonarray) {
		showSuccessDialog();
	}

	@Override
	public void onRequestError(String code, String msg) {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("网络异常");
	}

	private void showSuccessDialog() {
		// The dialog gets a label only for its left button and null for the right;
		// ReportDialogCallback reaches the activity through this request.
		DialogHelper2.getInstance().showDialogInfo(activity,
				new DialogInfoEntity("系统提示", "举报成功,我们会尽快处理!", "返回", null), new ReportDialogCallback(this));
	}
}
