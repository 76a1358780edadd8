/*
 * Handles the reply to an unblock request: failures are only logged, while success marks the
 * viewed user as not blocked, shows a toast and switches the title icon to its not-blocked image.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class UnblockResultCallback extends ApiCallbacks.ApiCallback {
    final UnblockConfirmCallback confirmCallback;

    UnblockResultCallback(UnblockConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onNetworkError() {
        LogUtils.debug("联网失败", "是");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.debug("exception", "是" + e.toString());
    }

    @Override
    public void onSuccess(JsonObject json, JsonArray info) {
        LogUtils.debug("requestSuccess--otherPerson--changeBlack1", "是" + json);
        // The reply body is not inspected, and the follow state stays as it was, unlike the block
        // path, which resets it.
        confirmCallback.clickListener.activity.user.isBlack = "0";
        ToastUtil.showToast("已取消拉黑");
        confirmCallback.clickListener.activity.titleRightView.setBackgroundResource(R.drawable.act_personinfo_no_black);
    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
