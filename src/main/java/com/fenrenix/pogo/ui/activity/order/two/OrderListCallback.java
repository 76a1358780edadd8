/*
 * Handles the reply to an order-list request for OrderListFragment2. A non-empty JSON array is
 * parsed by Gson into owner.orderList, using the List<OrderListEntity> type captured by
 * OrderListTypeToken. A fresh OrderListAdapter is then set on the owner's list view, with
 * load-more turned on. An empty array shows the owner's empty view and turns load-more off.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderListCallback extends com.fenrenix.pogo.api.ApiCallbacks.ApiCallback{
	final OrderListFragment2 owner;

	OrderListCallback(OrderListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject job, JsonArray jay) {
	    if (!JsonUtil.isEmpty(jay)) {
	        Gson gson = new Gson();
	        Type tpe = new OrderListTypeToken(this).getType();

	        // Each success replaces owner.orderList and the adapter rather than appending to them.
	        owner.listView.showLoadMore(true);

	        owner.orderList = gson.fromJson(jay, tpe);

	        OrderListAdapter adapter = new OrderListAdapter(owner.getActivity(), owner.orderList);
	        owner.listView.setAdapter(adapter);
	    } else {
	        owner.updateEmptyView();
	        owner.listView.showLoadMore(false);
	    }
	}
    
	@Override
    public void onRequestError(String code, String msg) {
        // All three failure paths turn load-more off and show the same retry toast, ignoring any
        // error code or message.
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
