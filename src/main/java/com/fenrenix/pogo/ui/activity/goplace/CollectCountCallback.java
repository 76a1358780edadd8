/*
 * Handles the server's reply to a follow or unfollow request. When the body is non-empty and the
 * fragment is still attached, it reads the new follower count, shows it in the header label and
 * passes the follow state and count to PlaceInfoActivity. Start, exception and error callbacks do
 * nothing, so on failure the selected state that toggleCollect already set stays as it is.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;

class CollectCountCallback extends ApiCallbacks.ApiCallback {
	final PlaceReplyFragment owner;

	CollectCountCallback(PlaceReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onException(Exception exception) {
	}

	@Override
	public void onSuccess(JsonObject jsonObject, JsonArray jsonArray) {
		if (!JsonUtil.isEmpty(jsonObject) && owner.getActivity() != null) {
			Gson gson = new Gson();
			int favorCount = jsonObject.get("count").getAsInt();

			owner.collectCountView.setText("关注:" + favorCount);
			((PlaceInfoActivity) owner.getActivity()).setResultData(owner.favorAction == 1 ? "1" : "0", favorCount, true);
		}
	}

	@Override
	public void onRequestError(String failureCode, String failureMsg) {
	}
}
