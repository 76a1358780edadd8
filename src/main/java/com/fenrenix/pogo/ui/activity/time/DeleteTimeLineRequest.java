/*
 * API callback for deleting a timeline entry: success closes TimeLineDetailsActivity, and failures
 * are only logged.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class DeleteTimeLineRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;

	DeleteTimeLineRequest(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject jsonobject, JsonArray jsonarray) {
		// -1 is Activity.RESULT_OK; unlike DetailsBackListener, no intent carries the entry back,
		// so the caller receives null result data.
		activity.setResult(-1, null);
		activity.finish();
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
