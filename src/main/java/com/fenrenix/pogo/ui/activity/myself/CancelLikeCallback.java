/*
 * Applies the server reply to a cancel-like request for one show in LikeShowActivity. The show is
 * captured at construction time. When gainUid is empty, that exact object is removed from
 * showList. Otherwise the entry at the stored position has isFavor toggled between "1" and "0" and
 * fan set to the returned count. Failures are only logged.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class CancelLikeCallback extends ApiCallbacks.ApiCallback {
	final LikeShowActivity activity;
	private final int position;
	private final ShowEntity show;

	CancelLikeCallback(LikeShowActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
		// Captured before the request is sent, so the later removal targets this object rather
		// than whatever happens to sit at that position then.
		this.show = activity.showList.get(position);
	}

	@Override
	public void onNetworkError() {
		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray) {
		if (!JsonUtil.isEmpty(json)) {
			// The new fan count is read from the reply's count field.
			int now = json.get("count").getAsInt();
			// on the own list the show is dropped, otherwise only its favor state flips
			if (JsonUtil.isEmpty(activity.gainUid)) {
				activity.showList.remove(show);
			} else {
				ShowEntity entity = activity.showList.get(position);
				if (entity.isFavor.equals("1")) {
					entity.isFavor = "0";
				} else {
					entity.isFavor = "1";
				}
				entity.fan = now;
			}
			// The adapter is handed the updated list in both branches.
			activity.adapter.setShows(activity.showList);
		}
	}

	@Override
	public void onRequestError(String error_code, String error_msg) {
		LogUtils.error("requestError", "是" + error_msg);
	}
}
