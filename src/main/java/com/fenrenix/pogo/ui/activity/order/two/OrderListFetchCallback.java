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
        // An empty payload shows the empty view instead of replacing the list.
        if (!(JsonUtil.isEmpty(payload))) {
            fragment.log.debug(fragment.userAuth, payload + "");
            Gson gson = new Gson();
            Type type = new OrderListFetchType(this).getType();
            fragment.listView.setHasMoreData(true);
            // The list is replaced, not appended, and a new adapter is set, so the view shows only
            // this first page.
            fragment.orderList = gson.fromJson(payload, type);
            OrderListAdapter adapter = new OrderListAdapter(fragment.getActivity(), fragment.orderList);
            fragment.listView.setAdapter(adapter);
        } else {
            fragment.updateEmptyView();
            fragment.listView.setHasMoreData(false);
        }
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        fragment.listView.setHasMoreData(false);
        ToastUtil.showToast("网络异常,请您重试");
    }

    @Override
    public void onNoNetwork() {
        fragment.listView.setHasMoreData(false);
        ToastUtil.showToast("网络异常,请您重试");
    }

    @Override
    public void onError(Exception exception) {
        fragment.listView.setHasMoreData(false);
        ToastUtil.showToast("网络异常,请您重试");
    }
}
