/*
 * Handles the server reply to a favourite toggle on one activity-list row. On a non-empty reply it
 * flips the row entity's isFavor between "1" and "0", copies the returned count into fan and
 * refreshes the adapter; the three failure callbacks only log.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ActListEntity;

class ActFavorCallback extends ApiCallbacks.ApiCallback {
	final ActListAdapter adapter;
	private final int position;

	ActFavorCallback(ActListAdapter adapter, int i) {
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onSuccess(JsonObject jobject, JsonArray jarray) {
		if (!JsonUtil.isEmpty(jobject)) {
			// The reply must carry a numeric "count"; it becomes the new favourite total shown for
			// the row.
			int temcount = jobject.get("count").getAsInt();
			ActListEntity alEntity = (ActListEntity) adapter.entities.get(position);
			// Any value other than "1" becomes "1", so the flip relies on the state the row held
			// when the request was sent.
			if (alEntity.isFavor.equals("1")) {
				alEntity.isFavor = "0";
			} else {
				alEntity.isFavor = "1";
			}
			alEntity.fan = temcount;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestError(String s, String s1) {
		LogUtils.error("requestError", "是" + s1);
	}

	@Override
	public void onNetworkError() {
		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(Exception exception) {
		LogUtils.error("exception", exception.toString());
	}
}
