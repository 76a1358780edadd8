/*
 * Handles the current user's profile reply: a non-empty JSON body is mapped by Gson into a
 * UserEntity, stored as activity.userEntity and used to fill the form; every failure callback is
 * empty, so errors leave the screen unchanged.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

class UserInfoCallback extends ApiCallbacks.ApiCallback {
    final PersonInfoActivity activity;

    UserInfoCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onSuccess(JsonObject json, JsonArray info) {
        if (!JsonUtil.isEmpty(json)) {
            // This stored entity is the one the edit callbacks later modify.
            activity.userEntity = new Gson().fromJson(json, UserEntity.class);
            activity.fillUserInfo(activity.userEntity);
        }
    }

    @Override
    public void onRequestError(String code, String msg) {
    }
}
