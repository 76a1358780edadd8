package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiRequest.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

/**
 * Loads the saved identity list into the selection screen.
 */
class SelectIdCardListCallback extends ApiCallback {
	final OrderSelectIdCardActivity activity;

	SelectIdCardListCallback(OrderSelectIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		// An empty list hides the view; the reload happens only while loadStatus is still 0, so it
		// fires at most once before the status flips to 1.
		if (JsonUtil.isEmpty(resArray)) {
			activity.listView.setVisibility(View.INVISIBLE);
			if (activity.loadStatus == 0) {
				activity.loadIdCards();
			}
		} else {
			// Old rows are cleared before a fresh adapter is built from the parsed list.
			activity.listView.removeAllViewsInLayout();
			Gson gson = new Gson();
			Type type = new SelectIdCardListTypeToken(this).getType();
			activity.idCards = gson.fromJson(resArray, type);
			activity.adapter = new IdCardListAdapter(activity, activity.idCards, activity.ticketId, activity.orderId);
			activity.listView.setVisibility(View.VISIBLE);
			activity.listView.setAdapter(activity.adapter);
		}
		// Set on both branches, so a second empty reply will not trigger another load.
		activity.loadStatus = 1;// 0 未加载 1成功
	}

	@Override
	public void onFailure(String errorNo, String strMsg) {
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
