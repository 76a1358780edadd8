/*
 * Receives one page of signs and appends it to SignActivity's signs list. Every outcome calls
 * hideFooter, and each failure lowers page by one, keeping 1 as the floor. On success the array is
 * parsed with Gson into ShowEntity objects, and lastPage becomes the total row count.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

import java.lang.reflect.Type;
import java.util.List;

class SignCallback extends ApiCallbacks.ApiCallback {
	final SignActivity activity;

	SignCallback(SignActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("网络连接失败", "是");
	}

	@Override
	public void onException(Exception e) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray) {
		activity.hideFooter();
		if (!JsonUtil.isEmpty(jsonArray)) {
			LogUtils.debug("requestSuccess", "是" + jsonArray.toString());
			Gson gson = new Gson();
			Type type = new SignTypeToken(this).getType();
			List<ShowEntity> add = gson.fromJson(jsonArray, type);
			activity.signs.addAll(add);
			// For example, a first page of 15 rows gives lastPage 15, which equals 1 × 15, so the
			// next page may load.
			activity.lastPage = activity.signs.size();
			// The adapter is only refreshed when rows arrived.
			activity.adapter.setSigns(activity.signs);
		}
	}

	@Override
	public void onRequestError(String error_code, String error_msg) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("requestError", "是" + error_msg);
	}
}
