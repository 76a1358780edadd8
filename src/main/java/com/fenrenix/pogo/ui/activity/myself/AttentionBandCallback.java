/*
 * Applies the server's reply to a favor toggle on one band in AttentionBandActivity. On success it
 * reads the new count from meta, finds the band captured when the callback was built, and then
 * either drops that band from the list or flips its favor flag and stores the count. It then hands
 * the list back to the adapter. Network, exception and request failures are only logged, and the
 * list is left unchanged.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.BankEntity;

/**
 * Handles the reply to a favor toggle on one band row, identified by the row found at its list
 * position at the time of the request.
 */
class AttentionBandCallback extends ApiCallback {

    final AttentionBandActivity activity;
	private final BankEntity band;

	AttentionBandCallback(final AttentionBandActivity activity, final int position) {
		this.activity = activity;
		// The entity is captured now, so the reply can find the same band even if rows have
		// shifted since the request.
		this.band = activity.bandList.get(position);
	}

	@Override
	public void onNetworkError() {
		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", e.toString());
	}

	@Override
	public void onSuccess(JsonObject meta, JsonArray data) {
		// 取赞数据
		if (!JsonUtil.isEmpty(meta)) {
			int fan = meta.get("count").getAsInt();
			// 赞成功
			int pos = this.activity.bandList.indexOf(this.band);
			if (pos < 0) {
				return;
			}
			// With an empty uid the row is removed outright; otherwise its flag flips between "1"
			// and "0" and fan takes the returned count.
			if (JsonUtil.isEmpty(this.activity.uid)) {
                this.activity.bandList.remove(pos);
			} else {
				BankEntity item = this.activity.bandList.get(pos);
				if (item.isFavor.equals("1")) {
					item.isFavor = "0";
				} else {
					item.isFavor = "1";
				}
				item.fan = fan;
			}

			this.activity.adapter.setBanks(this.activity.bandList);
		}
	}

	@Override
	public void onRequestError(String code, String message) {
		LogUtils.error("requestError", "是" + message);
	}

}
