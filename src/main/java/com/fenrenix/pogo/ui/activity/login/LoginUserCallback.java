/*
 * Completes a password login. It parses the UserEntity, starts the profile request that
 * AuthUserCallback handles, and stores the chat token, auth and uid in preferences. It connects
 * the chat client only when a token is present. Errors are only logged at debug level.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.UserEntity;

import java.lang.reflect.Type;

class LoginUserCallback extends ApiCallback {
    final LoginActivity activity;

    LoginUserCallback(LoginActivity activity) {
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
    public void onSuccess(JsonObject data, JsonArray pages) {
        Gson gson = new Gson();
        Type type = new LoginUserTypeToken(this).getType();
        UserEntity user = gson.fromJson(data, type);
        // user.auth and user.uid are passed straight in here. The puts below feed readers of
        // preferences such as AuthUserCallback.
        PogoApi.getInstance().userInfo(activity, user.auth, user.uid, new AuthUserCallback(this));
        PrefsUtils.put("rongim_token", user.token);
        PrefsUtils.put("key-user-auth", user.auth);
        PrefsUtils.put("user_id", user.uid);
        // An empty token skips the connection, but the token is still stored above.
        if (!JsonUtil.isEmpty(user.token)) {
            activity.connectRongIM(user.token);
        }
    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }

}
