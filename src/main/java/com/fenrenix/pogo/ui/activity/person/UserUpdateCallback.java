/*
 * Handles the reply to a profile update: a non-empty reply sets infoEdited and refills the form
 * from the entity captured when the request was made, while failures are only logged.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

class UserUpdateCallback extends ApiCallbacks.ApiCallback {
    final PersonInfoActivity activity;

    /**
     * Entity built for the update request; the form is redrawn from it rather than from the server
     * reply.
     */
    private final UserEntity user;

    UserUpdateCallback(PersonInfoActivity activity, UserEntity user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络异常");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception", e.toString() + "");
    }

    @Override
    public void onSuccess(JsonObject json, JsonArray info) {
        if (!JsonUtil.isEmpty(json)) {
            activity.infoEdited = true;
            activity.fillUserInfo(user);
        }
    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.error("requestError", msg + "");
    }
}
