/*
 * Handles a load-more response for OrderListFragment2. A non-empty array is parsed into
 * loadedOrderList and appended to the owner's orderList, and the list view is told its data
 * changed. An empty array clears hasMore and turns load-more off. Each failure turns load-more
 * off, steps pageNo back by one while it is above 1, and shows the same network toast.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderLoadMoreCallback extends ApiCallback {
	final OrderListFragment2 owner;

	OrderLoadMoreCallback(final OrderListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray data) {
		if (!JsonUtil.isEmpty(data)) {
			final Gson gson = new Gson();
			final Type listType = new OrderLoadMoreTypeToken(this).getType();
			//评论的加载动画刷新listview
			owner.listView.showLoadMore(true);
			owner.loadedOrderList =
					gson.fromJson(data, listType);
			// Appends instead of replacing, so rows from earlier pages stay above the new ones.
			owner.orderList.addAll(owner.loadedOrderList);
			// Notify the adapter attached to the list so the visible list is updated.
			owner.listView.notifyDataSetChanged();
		}else{
			// Nothing in this callback sets hasMore back to true.
			owner.hasMore = false;
			owner.listView.showLoadMore(false);
		}
	}

	@Override
	public void onRequestError(String s, String s2) {
		//停止动画
		owner.listView.showLoadMore(false);
		// A failure while pageNo is 3 leaves it at 2, but at 1 it stays 1, so the page never drops
		// below the first.
		if (owner.pageNo > 1) owner.pageNo--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}

	@Override
	public void onNetworkError() {
		owner.listView.showLoadMore(false);
		if (owner.pageNo > 1) owner.pageNo--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}

	@Override
	public void onException(Exception e) {
		owner.listView.showLoadMore(false);
		if (owner.pageNo > 1) owner.pageNo--;
		ToastUtil.showToast("网络出错,请您检查设置.");
	}
}
