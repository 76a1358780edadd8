/*
 * Handles the profile reply for another user: a non-empty JSON reply is mapped by Gson into a
 * UserEntity, stored as activity.user and shown; network errors, exceptions and request errors are
 * only logged.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

class OtherUserInfoCallback extends ApiCallbacks.ApiCallback {
    final OtherPersonActivity activity;

    OtherUserInfoCallback(OtherPersonActivity activity) {
        this.activity = activity;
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
        if (!JsonUtil.isEmpty(json)) {
            LogUtils.debug("requestSuccess--other", "是" + json);
            // activity.user is the state the block and follow callbacks read later, so they depend
            // on this having run first.
            activity.user = new Gson().fromJson(json, UserEntity.class);
            activity.showUser(activity.user);
        }
    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
