/*
 * Receives one page of fans for AttentionFansActivity and appends it to the shown list. Each
 * outcome hides the loading footer. On any failure, page is stepped back, never below 1, so the
 * next scroll asks for the same page again. On success, lastPage is set to the total number of
 * fans loaded, which FansScrollListener compares with page times pageSize to decide whether
 * another page may exist.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class AttentionFansCallback extends ApiCallback {

    final AttentionFansActivity activity;

	AttentionFansCallback(final AttentionFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkError() {
        LogUtils.error("网络connect false", "是");
        this.activity.hideFooter();
        // The rollback undoes the increment FansScrollListener made before the request.
        if (this.activity.page > 1) this.activity.page--;
	}

	@Override
	public void onException(Exception e) {
        LogUtils.error("异常", "是" + e.toString());
        this.activity.hideFooter();
        if (this.activity.page > 1) this.activity.page--;
	}

	@Override
	public void onSuccess(JsonObject meta, JsonArray data) {

		this.activity.hideFooter();
		if (!JsonUtil.isEmpty(data)) {
			Gson gson = new Gson();
			this.activity.fansList = gson.fromJson(data, new FansListTypeToken(this).getType());

			// 判断显示加载完毕
			if (this.activity.fansList.size() < this.activity.lastPage) {
				activity.hideFooter();
			}

			this.activity.fansItems.addAll(this.activity.fansList);
			// Example: two pages of 10 give a total of 20, which equals page 2 times 10, so
			// scrolling may load page 3.
			this.activity.lastPage = this.activity.fansItems.size();
			this.activity.adapter.setUsers(this.activity.fansItems, 0);
		} else {
            this.activity.hideFooter();
		}
	}

	@Override
	public void onRequestError(String code, String message) {
		LogUtils.debug("requestError", code + "是" + message);
        this.activity.hideFooter();
        if (this.activity.page > 1) this.activity.page--;
	}

}
