/*
 * API callback that loads one timeline entry: Gson parses the response object into a
 * MainTimeLineEntity, which is stored as the activity's detailEntity and bound to the views.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class DetailsRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;

	DetailsRequest(TimeLineDetailsActivity timelinedetailsactivity) {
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
		Gson gson = new Gson();
		// The TypeToken subclass supplies the runtime Type that Gson needs for this parse.
		Type type = new DetailsTypeToken(this).getType();
		activity.detailEntity = (MainTimeLineEntity) gson.fromJson(jsonobject, type);
		activity.bindEntity(activity.detailEntity);
	}

	@Override
	public void onRequestError(String code, String msg) {
		// Only code "408" shows the server message to the user as a toast; every error code is
		// also logged.
		if ("408".equals(code)) {
			ToastUtil.showToast(msg);
		}
		LogUtils.error("requestError", "是" + code + ";msg:" + msg);
	}
}
