package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class FavorCallback extends ApiCallbacks.ApiCallback {
	final ShowListAdapter2  adapter;
	private final int position;

	FavorCallback(ShowListAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onException(Exception e) {

	}

	/**
	 * On a non-empty response this flips the local favour flag and takes the fan count from the
	 * server's "count" field. Errors and failures leave the row unchanged.
	 */
	@Override
	public void onSuccess(JsonObject res, JsonArray data) {

		if (!JsonUtil.isEmpty(res)) {
			// 收藏成功
			int fan = res.get("count").getAsInt();
			ShowEntity entity = adapter.entities.get(position);
			// Any value other than "1" is treated as not favoured and becomes "1".
			if ("1".equals(entity.isFavor)) {
				entity.isFavor = "0";
			} else {
				entity.isFavor = "1";
			}
			entity.fan = fan;
			adapter.entities.set(position, entity);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestError(String prompt, String content) {
	}
}
