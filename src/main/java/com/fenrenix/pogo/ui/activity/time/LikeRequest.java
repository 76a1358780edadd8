/*
 * API callback for a like toggle on one entry: on success it reads the new like count and state
 * from the response and updates the count label, the like layouts and the like icon directly,
 * without a full rebind.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks;

class LikeRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;
	private final String tid;

	LikeRequest(TimeLineDetailsActivity timelinedetailsactivity, String id) {
		super();
		activity = timelinedetailsactivity;
		tid = id;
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
		activity.unlikeTimeLine(tid);
		// "result" holds the new count and "isLike" the state as a string; both keys must be
		// present, because get() returns null for a missing key and the call then throws.
		int result = jsonobject.get("result").getAsInt();
		String isLike = jsonobject.get("isLike").getAsString();
		activity.detailEntity.like_num = result;
		activity.detailEntity.isLike = isLike;
		activity.zanNumText.setText(activity.detailEntity.like_num + "人");
		// These layouts are only ever made visible here, so a count of 0 leaves them as they were;
		// for example, result 3 shows "3人" and reveals both.
		if (activity.detailEntity.like_num > 0) {
			activity.likeNumLayout.setVisibility(View.VISIBLE);
			activity.headerListLayout.setVisibility(View.VISIBLE);
		}
		if (activity.detailEntity.isLike.equals("1")) {
			activity.zanImage.setBackgroundResource(R.drawable.follow);
		} else {
			activity.zanImage.setBackgroundResource(R.drawable.un_follow);
		}
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
