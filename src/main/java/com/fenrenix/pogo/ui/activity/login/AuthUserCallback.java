/*
 * Maps a profile response into a UserEntity, stores its binding flag, nickname and image in
 * preferences, then registers the push id. Network, exception and request errors are dropped by
 * empty handlers.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.UserEntity;

class AuthUserCallback extends ApiCallback {
    final LoginUserCallback callback;

    AuthUserCallback(LoginUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JsonObject data, JsonArray pages) {
        Gson gson = new Gson();
        UserEntity userEntity = gson.fromJson(data, UserEntity.class);
        PrefsUtils.put("mobile_binding", userEntity.mobile_binding);
        PrefsUtils.put("user_nick", userEntity.nick);
        PrefsUtils.put("user_img", userEntity.img);

        // The auth comes from preferences, where LoginUserCallback stores it under key-user-auth,
        // and the activity is reached through that parent callback.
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
