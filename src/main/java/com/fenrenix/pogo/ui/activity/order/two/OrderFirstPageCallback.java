/*
 * Receives the page-1 response that OrderPagedFragment.loadFirstPage requests. A non-empty array
 * is stored in the cache as JSON text, parsed into the fragment's orderList and shown through a
 * new adapter. An empty array goes to updateEmptyView and turns load-more off. All three failure
 * paths turn load-more off and show the same retry toast, leaving any rows already shown in place.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderFirstPageCallback extends ApiCallback {
	final OrderPagedFragment owner;

	OrderFirstPageCallback(final OrderPagedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final JsonObject response, final JsonArray data) {
		if (!JsonUtil.isEmpty(data)) {
			// The key is authKey with the digit 1 appended, so "abc" becomes "abc1"; loadFirstPage
			// reads this key when offline or on a repeated click.
			owner.cache.put(owner.authKey + 1, "" + data);

			final Gson gson = new Gson();
			final Type listType = new OrderFirstPageTypeToken(this).getType();
			owner.listView.showLoadMore(true);
			// Replaces the list instead of appending, so rows shown earlier from the cache are
			// dropped for the fresh page.
			owner.orderList =  gson.fromJson(data, listType);
			final OrderListAdapter adapter = new OrderListAdapter(owner.getActivity(),owner.orderList);
			owner.listView.setAdapter(adapter);
		} else {
			owner.updateEmptyView();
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
