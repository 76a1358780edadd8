/*
 * Handles the bank-list reply for ShowBandActivity. On success it ends the load state, appends any
 * parsed BankEntity items to bankList and sets totalCount. It then shows or hides the empty view
 * and re-sets the adapter. The error paths only log.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

class ShowBandLoadCallback extends ApiCallbacks.ApiCallback {
	ShowBandLoadCallback(ShowBandActivity activity) {
		this.activity = activity;
	}

	final ShowBandActivity activity;

	@Override
	public void onNetworkError() {
		LogUtils.error("ShowBandActivity", "netWorkError");
	}
	@Override
	public void onException(Exception e) {
		LogUtils.error("ShowBandActivity",
				"Exception:" + e.toString());
	}
	@Override
	public void onSuccess(JsonObject paramJsonObject,
			JsonArray paramJsonArray) {
		activity.onLoadFinished();
		if (!JsonUtil.isEmpty(paramJsonArray)) {
			List<BankEntity> bs = new Gson().fromJson(paramJsonArray,
					new ShowBandListToken(this).getType());
			activity.bankList.addAll(bs);
			// totalCount counts every item loaded so far, not one page: two full pages of 10 give
			// 20, which ShowBandScrollListener compares with page times page size.
			activity.totalCount = activity.bankList.size();
		}
		// Runs even for an empty reply, so the empty view appears when nothing was ever loaded.
		if (!JsonUtil.isEmpty(activity.bankList)
				&& activity.bankList.size() != 0) {
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
		activity.adapter.setBanks(activity.bankList);
	}
	@Override
	public void onRequestError(String paramString1, String paramString2) {
		LogUtils.error("ShowBandActivity",
				"requestError:" + paramString2);
	}
}
