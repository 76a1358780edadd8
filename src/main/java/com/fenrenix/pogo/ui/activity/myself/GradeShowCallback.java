/*
 * Does the same work as GradeListCallback but reads the reply with BandDetailListTypeToken. A
 * non-empty array replaces bandList and refreshes the adapter. Failures and empty replies are only
 * logged or skipped, and the list is kept.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class GradeShowCallback extends ApiCallback {

    final GradeShowActivity activity;

	GradeShowCallback(final GradeShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		LogUtils.error("网络连接失败", "是");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject meta, JsonArray data) {

		if (!JsonUtil.isEmpty(data)) {

			LogUtils.error("requestSuccess", "是" + data.toString());

			Gson gson = new Gson();
			// Rows with grade 0.0 in this list are the ones GradeItemClickListener still lets the
			// user rate.
			this.activity.bandList = gson.fromJson(data, new BandDetailListTypeToken(this).getType());

			this.activity.adapter.setBands(this.activity.bandList);
		}
	}

	@Override
	public void onRequestError(String code, String message) {
		LogUtils.error("requestError", "是" + message);
	}

}
