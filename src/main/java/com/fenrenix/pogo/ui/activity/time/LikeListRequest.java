/*
 * API callback that refreshes the shown entry's like list: the response array is parsed into
 * HeaderEntity items, reversed, and stored in detailEntity with a matching like_num, then the
 * screen is rebound.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.HeaderEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LikeListRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;

	LikeListRequest(TimeLineDetailsActivity timelinedetailsactivity) {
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
		Type type = new LikeListTypeToken(this).getType();
		List<HeaderEntity> likes = gson.fromJson(jsonarray, type);
		// Reversing flips the server order; for example, likes [a, b, c] are stored as [c, b, a].
		if (!JsonUtil.isEmpty(likes)) {
			Collections.reverse(likes);
		}
		// When JsonUtil.isEmpty reports no likes, a fresh empty list and a count of 0 replace the
		// previous likes, so the old ones are not kept.
		if (JsonUtil.isEmpty(likes)) {
			activity.detailEntity.like = new ArrayList<HeaderEntity>();
			activity.detailEntity.like_num = 0;
		} else {
			activity.detailEntity.like = likes;
			activity.detailEntity.like_num = likes.size();
		}
		activity.bindEntity(activity.detailEntity);
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
