/*
 * Handles the reply to an order list request for an OrderListFragment. A non-empty payload is
 * cached as a string, parsed into OrderListEntity objects, stored in fragment.orderList and shown
 * through a new OrderListAdapter. An empty payload updates the empty view and hides the load-more
 * footer, and every failure hides the footer and shows a network error toast.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderListFetchCallback extends ApiCallbacks.ApiCallback {

    final OrderListFragment fragment;

    OrderListFetchCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonObject any, JsonArray payload) {
        if (!(JsonUtil.isEmpty(payload))) {
            // Cached under the auth key, which loadFirstPage reads back.
            fragment.cache.put(fragment.authKey, payload + "");
            Gson gson = new Gson();
            // getType yields List<OrderListEntity>, so Gson builds entity objects rather than
            // generic maps.
            Type type = new OrderListFetchType(this).getType();
            fragment.listView.showLoadMore(true);
            fragment.orderList = gson.fromJson(payload, type);
            OrderListAdapter adapter = new OrderListAdapter(fragment.getActivity(), fragment.orderList);
            fragment.listView.setAdapter(adapter);
        } else {
            fragment.updateEmptyView();
            fragment.listView.showLoadMore(false);
        }
    }

    @Override
    public void onRequestError(String errorCode, String errorMsg) {
        fragment.listView.showLoadMore(false);
        ToastUtil.showToast("网络异常,请您重试");
    }

    @Override
    public void onNetworkError() {
        fragment.listView.showLoadMore(false);
        ToastUtil.showToast("网络异常,请您重试");
    }

    @Override
    public void onException(Exception exception) {
        fragment.listView.showLoadMore(false);
        ToastUtil.showToast("网络异常,请您重试");
    }
}
