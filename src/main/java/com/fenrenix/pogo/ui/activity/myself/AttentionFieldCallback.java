/*
 * Receives one page of favored fields for AttentionFieldActivity and appends it to favorFields.
 * Each outcome hides the footer. On any failure, page is stepped back, never below 1, so the next
 * scroll retries the same page. On success, lastPage becomes the total loaded, which
 * FieldScrollListener compares with page times pageSize. The adapter is refreshed even when the
 * reply is empty.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

import java.lang.reflect.Type;

class AttentionFieldCallback extends ApiCallback {

    final AttentionFieldActivity activity;

	AttentionFieldCallback(final AttentionFieldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
        LogUtils.error("AttentionFieldActivity", "netWorkError");
        this.activity.hideFooter();
        if (this.activity.page > 1) this.activity.page--;
	}

	@Override
	public void onException(Exception e) {
        LogUtils.error("AttentionFieldActivity", "Exception:" + e.toString());
        this.activity.hideFooter();
        if (this.activity.page > 1) this.activity.page--;
	}

	@Override
	public void onSuccess(JsonObject meta, JsonArray date) {
        this.activity.hideFooter();
		if (!JsonUtil.isEmpty(date)) {
			Gson gson = new Gson();
			Type type = new FieldListTypeToken(this).getType();
            this.activity.fieldList = gson.fromJson(date, type);
            this.activity.favorFields.addAll(this.activity.fieldList);
            // Example: 10 then 7 rows give a total of 17, which is not 2 times 10, so no further
            // page is requested.
            this.activity.lastPage = this.activity.favorFields.size();
		}
        // This call sits outside the check, so an empty reply still hands the current list to the
        // adapter.
        this.activity.adapter.setFields(this.activity.favorFields);
	}

	@Override
	public void onRequestError(String code, String message) {
        LogUtils.error("AttentionFieldActivity", "requestError:" + message);
        this.activity.hideFooter();
        if (this.activity.page > 1) this.activity.page--;
	}

}
