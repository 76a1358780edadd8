/*
 * Reads the chat target's follow state and shows it on the right title button. A follow value of
 * "1" shows the followed title, and any other value shows the follow title. Every failure path
 * shows the same retry toast.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class FollowStatusCallback extends ApiCallbacks.ApiCallback {

	final ChatActivity activity;
	
	FollowStatusCallback(ChatActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JsonObject resultObject, final JsonArray resultArray) {

		if ( ! JsonUtil.isEmpty(resultObject)) {

			activity.followStatus = resultObject.get("follow").getAsString();
			String title = "1".equals(activity.followStatus) ? "已关注" : "+关注";
			// The button's listener keeps a reference to this callback and reaches ChatActivity
			// through it.
			activity.showRightCityButton(title, new FollowButtonListener(this));
		}
	}

	@Override
	public void onRequestError(final String code, final String msg) {

		ToastUtil.showToast("网络不好,请重试");
	}
	
	@Override
	public void onNetworkError() {

		ToastUtil.showToast("网络不好,请重试");
	}

	@Override
	public void onException(Exception e) {

		ToastUtil.showToast("网络不好,请重试");
	}
}
