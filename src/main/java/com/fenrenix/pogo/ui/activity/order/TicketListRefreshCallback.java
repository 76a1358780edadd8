/*
 * Handles replies to a pull-to-refresh reload of the ticket list. A non-empty array replaces
 * tl_order. It then either updates the existing adapter in place or creates one, if no adapter
 * exists yet. Every path, success or failure, ends the refresh indicator, and failures also show a
 * retry toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class TicketListRefreshCallback extends ApiCallback {
	final TicketListActivity activity;

	TicketListRefreshCallback(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		// An empty reply still calls onRefreshComplete, so the refresh indicator stops.
		if (!JsonUtil.isEmpty(resArray)) {
			Gson gson = new Gson();
			Type type = new TicketListRefreshTypeToken(this).getType();
			activity.tl_order = gson.fromJson(resArray, type);
			if (activity.adapter != null) {
				// The adapter's entries must point at the new list before notifyDataSetChanged, or
				// the rows would redraw from the old data.
				activity.adapter.entries = activity.tl_order;
				activity.adapter.notifyDataSetChanged();
				activity.ptr_selecttype.onRefreshComplete();
			} else {
				activity.adapter = new OrderTicketListAdapter(activity, activity.tl_order);
				activity.lv_selecttype.setAdapter(activity.adapter);
				activity.ptr_selecttype.onRefreshComplete();
			}

		} else {
			activity.ptr_selecttype.onRefreshComplete();
		}
	}

	@Override
	public void onRequestError(String code, String strMsg) {
		activity.ptr_selecttype.onRefreshComplete();
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onNetworkError() {
		activity.ptr_selecttype.onRefreshComplete();
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onException(Exception ex) {
		activity.ptr_selecttype.onRefreshComplete();
		ToastUtil.showToast("网络异常,请您重试");
	}
}
