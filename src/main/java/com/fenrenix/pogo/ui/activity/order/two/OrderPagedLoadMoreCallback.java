/*
 * Handles a load-more response for OrderPagedFragment, pairing with OrderRefreshListener, which
 * raises pageNumber before the request. A non-empty array is parsed into moreOrderList, appended
 * to orderList, and the list view is told its data changed. An empty array clears hasMore and
 * turns load-more off. Each failure turns load-more off, lowers pageNumber by one while it is
 * above 1, and shows one network toast.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderPagedLoadMoreCallback extends ApiCallback {
	final OrderPagedFragment owner;

	OrderPagedLoadMoreCallback(final OrderPagedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray data) {
		if (!JsonUtil.isEmpty(data)) {
			final Gson gson = new Gson();
			final Type listType = new OrderPagedLoadMoreTypeToken(this).getType();
			//评论的加载动画刷新listview
			owner.listView.showLoadMore(true);
			owner.moreOrderList =
					gson.fromJson(data, listType);
			// Appends in place, so rows from earlier pages stay and the new page follows them.
			owner.orderList.addAll(owner.moreOrderList);
			// Notify the adapter attached to the list so the visible list is updated.
			owner.listView.notifyDataSetChanged();
		}else{
			// From here on onLoadMore only hides the footer and toasts, until a refresh sets
			// hasMore again.
			owner.hasMore = false;
			owner.listView.showLoadMore(false);
		}
	}


	@Override
	public void onRequestError(String s, String s2) {
		//停止动画
		owner.listView.showLoadMore(false);
		// Undoes the listener's increment: a failed request for page 3 leaves pageNumber at 2, so
		// the next load-more asks for page 3 again.
		if (owner.pageNumber > 1) owner.pageNumber--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}

	@Override
	public void onNetworkError() {
		owner.listView.showLoadMore(false);
		if (owner.pageNumber > 1) owner.pageNumber--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}

	@Override
	public void onException(Exception e) {
		owner.listView.showLoadMore(false);
		if (owner.pageNumber > 1) owner.pageNumber--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}
}
