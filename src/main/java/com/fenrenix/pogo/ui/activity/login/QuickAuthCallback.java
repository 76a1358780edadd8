/*
 * Handles the profile response after a quick login. It parses a UserEntity only to register its
 * push id with the auth stored in preferences. Unlike AuthUserCallback it writes no profile
 * fields, which QuickLoginCallback has already stored. All errors are ignored.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.UserEntity;

class QuickAuthCallback extends ApiCallback {
    final QuickLoginCallback callback;

    QuickAuthCallback(QuickLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JsonObject data, JsonArray pages) {
        Gson gson = new Gson();
        UserEntity userEntity = gson.fromJson(data, UserEntity.class);
        callback.activity.registerPushId(userEntity.gtid, PrefsUtils.get("key-user-auth", ""));
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onRequestError(String code, String msg) {

    }
}
