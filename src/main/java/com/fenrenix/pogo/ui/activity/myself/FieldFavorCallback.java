/*
 * Applies the server's reply to a favor toggle on one row of favorFields. On success it reads the
 * new count from meta. With an empty uid, the field captured at construction is removed by object.
 * Otherwise the row at the stored position has its flag flipped between "1" and "0" and its fan
 * count updated. The adapter is then given the list. Failures are only logged.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.FieldEntity;

class FieldFavorCallback extends ApiCallback {

    final AttentionFieldActivity activity;
	private final int position;
	private final FieldEntity field;

	FieldFavorCallback(final AttentionFieldActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
		this.field = activity.favorFields.get(position);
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
			int pos = this.position;
			// Removal goes by the captured entity, but the update path reads by the stored index,
			// so it assumes rows have not shifted since the request.
			if (JsonUtil.isEmpty(this.activity.uid)) {
                this.activity.favorFields.remove(this.field);
			} else {
				FieldEntity item = this.activity.favorFields.get(pos);
				if (item.isFavor.equals("1")) {
					item.isFavor = "0";
				} else {
					item.isFavor = "1";
				}
				item.fan = fan;
			}

            this.activity.adapter.setFields(this.activity.favorFields);

		}
	}

	@Override
	public void onRequestError(String code, String message) {
		LogUtils.error("requestError", "是" + message);
	}

}
