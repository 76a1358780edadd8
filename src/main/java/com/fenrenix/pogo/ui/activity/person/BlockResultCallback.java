/*
 * Handles the reply to a block request: failures are only logged, while success marks the viewed
 * user as blocked, shows a toast, swaps the title icon to the blocked image and resets the follow
 * state.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class BlockResultCallback extends ApiCallbacks.ApiCallback {
    final BlockConfirmCallback confirmCallback;

    BlockResultCallback(BlockConfirmCallback confirmCallback) {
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
        LogUtils.debug("requestSuccess--otherPerson--changeBlack0", "是" + json);
        // Local state is updated without reading the reply body, so any success reply counts as a
        // completed block.
        confirmCallback.clickListener.activity.user.isBlack = "1";
        ToastUtil.showToast("已拉黑");
        confirmCallback.clickListener.activity.titleRightView.setBackgroundResource(R.drawable.act_personinfo_black);
        // Blocking also drops the follow: the follow icon and user.follow both go back to the
        // not-following state, "0".
        confirmCallback.clickListener.activity.followIcon.setBackgroundResource(R.drawable.fra_mine_following);
        confirmCallback.clickListener.activity.user.follow = "0";
    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
