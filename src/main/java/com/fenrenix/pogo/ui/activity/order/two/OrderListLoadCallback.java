/*
 * Handles an order-list reply for OrderListFragment2 much like OrderListCallback, but uses its own
 * type token and leaves the empty view untouched when the array is empty. A non-empty array is
 * parsed by Gson into owner.orderList, replacing rather than extending it, and gets a new
 * OrderListAdapter with load-more on. An empty array only turns load-more off.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderListLoadCallback extends com.fenrenix.pogo.api.ApiCallbacks.ApiCallback{
	final OrderListFragment2 owner;

	OrderListLoadCallback(OrderListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject job, JsonArray jay) {
	    if (!JsonUtil.isEmpty(jay)) {
	        Gson gson = new Gson();
	        Type tpe = new OrderListLoadTypeToken(this).getType();

	        owner.listView.showLoadMore(true);

	        owner.orderList = gson.fromJson(jay, tpe);

	        OrderListAdapter adapter = new OrderListAdapter(owner.getActivity(), owner.orderList);
	        owner.listView.setAdapter(adapter);
	    } else {
	        owner.listView.showLoadMore(false);
	    }
	}
    
	@Override
    public void onRequestError(String code, String msg) {
        // Every failure path turns load-more off and shows one retry toast, whatever the code or
        // message.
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
