/*
 * Handles the first ticket-type list load for TicketListActivity. A non-empty array is parsed into
 * OrderTicketListEntry objects, shown through a new OrderTicketListAdapter, and a lone entry is
 * selected at once. The pricespot fields then decide whether the footer shows the physical-ticket
 * fee. An empty array changes nothing, and each failure shows its own toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class TicketListCallback extends ApiCallback {
	final TicketListActivity activity;

	TicketListCallback(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestError(String code, String strMsg) {
		ToastUtil.showToast("网络错误");
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络链接错误");
	}

	@Override
	public void onException(Exception ex) {
		ToastUtil.showToast("网络异常");
	}

	@Override
	public void onSuccess(JsonObject resObject, JsonArray resArray) {
		if (!JsonUtil.isEmpty(resArray)) {
			Gson gson = new Gson();
			Type type = new TicketListTypeToken(this).getType();
			activity.tl_order = gson.fromJson(resArray, type);
			activity.adapter = new OrderTicketListAdapter(activity, activity.tl_order);
			activity.lv_selecttype.setAdapter(activity.adapter);

			// With exactly one entry, selectTicket is called with 1 so the user need not tap it.
			if (activity.tl_order.size() == 1) {
				activity.selectTicket(1);
			}

			// Writing "1".equals avoids a null check; any other value, null included, leaves the
			// footer as it is and only logs.
			if ("1".equals(activity.pricespot)) {// 实体票
				activity.footerView.setVisibility(View.VISIBLE);
				if (!JsonUtil.isEmpty(activity.pricespot2)) {
					activity.price_total.setText(activity.pricespot2 + "");// 设置实体票工本费
				} else {
					Log.e("演出条目  实体票》》》", "ticket_spot_price= null");
				}
			} else {
				Log.e("演出条目  实体票》》》", "不显示");
			}
		}
	}

}
