/*
 * Handles the reply to a favor toggle on one row of ShowBandActivity's bankList. On a non-empty
 * object it flips that row's isFavor and stores the returned count as fan. It then re-sets the
 * adapter's banks; errors are only logged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

class ShowBandFavorCallback extends ApiCallbacks.ApiCallback {
	ShowBandFavorCallback(
			ShowBandActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	final ShowBandActivity activity;
	/**
	 * Row index fixed when the request was built; the reply looks the row up by this index.
	 */
	private final int position;

	@Override
	public void onNetworkError() {
		LogUtils.error("netWorkError", "网络连接失败");
	}
	
	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", e.toString());
	}
	@Override
	public void onSuccess(JsonObject paramJsonObject,
			JsonArray paramJsonArray) {
		if (!JsonUtil.isEmpty(paramJsonObject)) {
			int count = paramJsonObject.get("count")
					.getAsInt();
			int mPosition = this.position;
			BankEntity bank = activity.bankList
					.get(mPosition);
			// The state is flipped locally, not read from the reply: "1" becomes "0", and any
			// other value becomes "1".
			if (bank.isFavor.equals("1")) {
				bank.isFavor = "0";
			} else {
				bank.isFavor = "1";
			}
			bank.fan = count;
			activity.adapter
					.setBanks(activity.bankList);
		}
	}
	
	@Override
	public void onRequestError(String paramString1, String paramString2) {
		LogUtils.error("requestError", "是" + paramString2);
	}
}
