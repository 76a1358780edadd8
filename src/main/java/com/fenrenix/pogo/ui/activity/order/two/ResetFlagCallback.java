/*
 * Handles the reply to the order mobile change sent by UnbundlingPhoneCallback. Success sets the
 * activity's hideUnbindButton flag to 0, and each kind of failure shows its own error toast.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class ResetFlagCallback extends ApiCallbacks.ApiCallback {

    final UnbundlingPhoneCallback owner;

    ResetFlagCallback(UnbundlingPhoneCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(JsonObject any, JsonArray payload) {
        // With the flag at 0, a later binding success will not send the order change again, since
        // UnbundlingPhoneCallback only sends it when the flag is 1.
        owner.activity.hideUnbindButton=0;
    }

    @Override
    public void onRequestError(String errorCode, String errorMsg) {
        ToastUtil.showToast("网络连接错误");
    }
    @Override
    public void onNetworkError() {
        ToastUtil.showToast("服务器连接错误");
    }
    @Override
    public void onException(Exception exception) {
        ToastUtil.showToast("网络异常");
    }
}
