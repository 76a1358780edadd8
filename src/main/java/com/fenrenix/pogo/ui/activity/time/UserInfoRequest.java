/*
 * API callback that fetches a user's profile for TimeLineActivity: the response object is parsed
 * into a UserEntity, stored as activity.user and passed to showUserInfo, while failures are only
 * logged and leave user unchanged.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

import java.lang.reflect.Type;

class UserInfoRequest extends ApiCallbacks.ApiCallback {
	final TimeLineActivity activity;

	UserInfoRequest(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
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
		Type type = new UserInfoTypeToken(this).getType();
		// Gson parses through the TypeToken type, and a null response object makes user null
		// before it reaches showUserInfo.
		activity.user = (UserEntity) gson.fromJson(jsonobject, type);
		activity.showUserInfo(activity.user);
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
