/*
 * Loads an order for OutTicketActivity. A non-empty payload is parsed into OrderListEntity
 * objects, the first becomes activity.orderEntity, and fillViews draws it. An empty payload and
 * every failure only show a network error toast, leaving the views as they were.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OutTicketFetchCallback extends ApiCallbacks.ApiCallback {
    final OutTicketActivity activity;

    OutTicketFetchCallback(OutTicketActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onSuccess(JsonObject any, JsonArray payload) {
        if (!(JsonUtil.isEmpty(payload))) {
            Gson gson = new Gson();
            Type type = new OutTicketFetchType(this).getType();
            activity.orderList = gson.fromJson(payload, type);
            // Only the first parsed order is displayed; any further entries stay in orderList.
            activity.orderEntity = activity.orderList.get(0);
            activity.fillViews();
        } else {
            ToastUtil.showToast("网络异常");
        }
    }

    @Override
    public void onRequestError(String errorCode, String errorMsg) {
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void onNetworkError() {
        ToastUtil.showToast("网络异常");
    }

    @Override
    public void onException(Exception exception) {
        ToastUtil.showToast("网络异常");
    }
}
