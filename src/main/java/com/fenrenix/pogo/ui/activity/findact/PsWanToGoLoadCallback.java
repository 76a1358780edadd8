/*
 * Handles the reply to a user-list request for PsWanToGoActivity; every outcome first calls
 * onLoadFinished, and errors are only logged. A non-empty array is parsed into UserEntity items
 * and appended to userList. The callback then shows or hides the empty view and hands the list to
 * the adapter. It stores the list size in pageIndex and the last item's ct in lastDate.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class PsWanToGoLoadCallback extends ApiCallbacks.ApiCallback {
	final PsWanToGoActivity activity;

	PsWanToGoLoadCallback(PsWanToGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		activity.onLoadFinished();
		LogUtils.error("PsWanToGoActivity", "netWorkError");
	}

	@Override
	public void onException(Exception e) {
		activity.onLoadFinished();
		LogUtils.error("PsWanToGoActivity",
				"exception" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject paramJsonObject, JsonArray paramJsonArray) {
		activity.onLoadFinished();
		if (!JsonUtil.isEmpty(paramJsonArray)) {
			List<UserEntity> loadedFriends = new Gson()
					.fromJson(paramJsonArray,
							new PsWanToGoUserListToken(this)
									.getType());
			// loaded is true only when the parsed array held no users, and false otherwise.
			if (loadedFriends.size() == 0) {
				activity.loaded = true;
			} else {
				activity.loaded = false;
			}

			// Appends rather than replaces, so earlier pages stay in the list.
			activity.userList.addAll(loadedFriends);
			if (!JsonUtil.isEmpty(activity.userList)
					&& activity.userList.size() != 0) {
				activity.emptyLayout.setVisibility(View.GONE);
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.adapter.setUsers(activity.userList);
			// pageIndex is the running total, not a page number: 20 loaded, then 15 more, gives
			// 35, and lastDate becomes the ct of the item at index 34.
			activity.pageIndex = activity.userList.size();
			activity.lastDate = activity.userList
					.get(activity.pageIndex - 1).ct;
		}
	}

	@Override
	public void onRequestError(String paramString1, String paramString2) {
		activity.onLoadFinished();
		LogUtils.error("PsWanToGoActivity",
				"requestError" + paramString2);
	}
}
