/*
 * Handles the refresh reload of page 1 for OrderPagedFragment. A non-empty array replaces
 * orderList and gets a new adapter. An empty array only turns load-more off, leaving the current
 * rows in place. Unlike OrderFirstPageCallback, it neither writes the cache nor updates the empty
 * view. Every failure turns load-more off and shows a retry toast, while pageNumber stays at the 1
 * that reloadFirstPage set.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderRefreshCallback extends ApiCallback {
	final OrderPagedFragment owner;

	OrderRefreshCallback(final OrderPagedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray data) {
		if (!JsonUtil.isEmpty(data)) {
			final Gson gson = new Gson();
			final Type listType = new OrderRefreshTypeToken(this).getType();
			owner.listView.showLoadMore(true);
			owner.orderList= gson.fromJson(data, listType);
			// The adapter is built over the newly parsed list object, so later load-more appends
			// land in the list it shows.
			final OrderListAdapter adapter = new OrderListAdapter(owner.getActivity(), owner.orderList);
			owner.listView.setAdapter(adapter);
		} else {
			owner.listView.showLoadMore(false);
		}
	}

	@Override
	public void onRequestError(String code, String msg) {
		owner.listView.showLoadMore(false);
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onNetworkError() {
		owner.listView.showLoadMore(false);
		ToastUtil.showToast("网络异常,请您重试");
	}

	@Override
	public void onException(Exception e) {
		owner.listView.showLoadMore(false);
		ToastUtil.showToast("网络异常,请您重试");
	}
}
