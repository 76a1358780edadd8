/*
 * Handles the reply to a first-page reload for an OrderListFragment. A non-empty payload replaces
 * fragment.orderList with freshly parsed entities and installs a new OrderListAdapter over them.
 * An empty payload only hides the footer, leaving the old list on screen, and every failure hides
 * the footer and shows a network error toast.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderListRefreshCallback extends ApiCallbacks.ApiCallback {

    final OrderListFragment fragment;

    OrderListRefreshCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonObject any, JsonArray payload) {
        if (!(JsonUtil.isEmpty(payload))) {
            Gson gson = new Gson();
            Type type = new OrderListRefreshType(this).getType();
            fragment.listView.showLoadMore(true);
            fragment.orderList = gson.fromJson(payload, type);
            // A new adapter is needed because orderList is now a new list object, while the
            // previous adapter still holds the old one.
            OrderListAdapter adapter = new OrderListAdapter(fragment.getActivity(), fragment.orderList);
            fragment.listView.setAdapter(adapter);
        }else{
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
