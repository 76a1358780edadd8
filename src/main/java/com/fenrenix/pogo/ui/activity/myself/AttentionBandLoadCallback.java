/*
 * Receives one page of followed bands and appends it to AttentionBandActivity's bandList. Every
 * outcome calls hideFooter. Each failure also lowers page by one, keeping 1 as the floor, so the
 * next scroll-triggered load asks for the same page again. On success the array is parsed with
 * Gson into BankEntity objects, and lastPage becomes the total row count, which the scroll
 * listener compares with page times pageSize.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

import java.lang.reflect.Type;

class AttentionBandLoadCallback extends ApiCallbacks.ApiCallback {
	final AttentionBandActivity activity;

	AttentionBandLoadCallback(AttentionBandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("AttentionBandActivity", "netWorkError");
	}

	@Override
	public void onException(Exception e) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("AttentionBandActivity", "Exception:" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray) {
		activity.hideFooter();
		if (!JsonUtil.isEmpty(jsonArray)) {
			Gson gson = new Gson();
			Type type = new AttentionBandTypeToken(this).getType();
			// The parsed page is also kept in favorBands before being appended.
			activity.favorBands = gson.fromJson(jsonArray, type);
			activity.bandList.addAll(activity.favorBands);
			activity.lastPage = activity.bandList.size();
		}
		// The adapter is given the list even when the reply array is empty.
		activity.adapter.setBanks(activity.bandList);
	}

	@Override
	public void onRequestError(String error_code, String error_msg) {
		activity.hideFooter();
		if (activity.page > 1) activity.page--;
		LogUtils.error("AttentionBandActivity", "requestError:" + error_msg);
	}
}
