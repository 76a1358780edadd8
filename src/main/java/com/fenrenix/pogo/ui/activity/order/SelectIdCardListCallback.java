/*
 * Loads the ID card list for the select screen. An empty reply hides the list and may offer to add
 * a card. A non-empty reply is parsed into OrderTheSameEntity objects, stored on the activity as
 * data, and shown through a new IdCardListAdapter. Every failure shows the same retry toast and
 * leaves flag unchanged.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class SelectIdCardListCallback extends ApiCallback {
	final OrderSelectIdCardActivity activity;

	SelectIdCardListCallback(OrderSelectIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		// An empty list hides the view; the add prompt shows only while flag is still 0, so it
		// shows at most once before the flag flips to 1.
		if (JsonUtil.isEmpty(resArray)) {
			// INVISIBLE, unlike GONE, keeps the list's space in the layout.
			activity.lv_idCard.setVisibility(View.INVISIBLE);
			if (activity.flag == 0) {
				activity.showAddIdCardDialog();
			}
		} else {
			// Clears the old row views before the new adapter is attached.
			activity.lv_idCard.removeAllViewsInLayout();
			Gson gson = new Gson();
			Type type = new SelectIdCardListTypeToken(this).getType();
			activity.data = gson.fromJson(resArray, type);
			// A new adapter is built on each successful load, so its defaultFlag and selectedEntry
			// start fresh each time.
			activity.adapter = new IdCardListAdapter(activity, activity.data, activity.ticketId, activity.orderId);
			activity.lv_idCard.setVisibility(View.VISIBLE);
			activity.lv_idCard.setAdapter(activity.adapter);
		}
		activity.flag = 1;// 0 未加载 1成功
	}

	@Override
	public void onRequestError(String errorNo, String strMsg) {
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onException(Exception ex) {
		ToastUtil.showToast("网络异常,请您重试");
	}
}
