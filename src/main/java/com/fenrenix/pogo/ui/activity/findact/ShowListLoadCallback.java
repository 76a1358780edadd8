/*
 * Handles the show-list reply for FindActActivity, and every outcome hides the footer. Each error
 * steps page back by one, never below 1. Success appends parsed ShowEntity items to actList and
 * sets offset to its size. It then shows or hides the empty view and refreshes the adapter for
 * tabType.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowListLoadCallback extends ApiCallbacks.ApiCallback {
	final FindActActivity activity;

	ShowListLoadCallback(FindActActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		activity.hideFooter();
		// Page 3 returns to 2, while page 1 stays 1 as the floor.
		if (activity.page > 1) activity.page--;
	}
	@Override
	public void onException(Exception e) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
	}
	@Override
	public void onSuccess(JsonObject paramJsonObject, JsonArray paramJsonArray) {
		activity.hideFooter();
		if (!JsonUtil.isEmpty(paramJsonArray)) {
			List<ShowEntity> ss = new Gson().fromJson(paramJsonArray,
					new ShowListTypeToken(this).getType());
			activity.actList.addAll(ss);
			// offset is the number of shows loaded so far: 20, then 10 more, gives 30.
			activity.offset = activity.actList.size();
		}
		// Checked even when the reply was empty, so an empty list shows the empty view.
		if (!JsonUtil.isEmpty(activity.actList) && activity.actList.size() != 0) {
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.refreshAdapter(activity.tabType);
	}
	@Override
	public void onRequestError(String paramString1, String paramString2) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
	}
}
