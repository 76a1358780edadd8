/*
 * Handles the response of a quick login. On success it hides the keyboard and stores the user's
 * auth, id, nickname, image, binding flag and chat token in preferences. It connects the chat
 * client when the token is non-empty, then requests the profile with QuickAuthCallback. Request
 * errors count up the activity's loginMode and toast either the server message or a fixed notice.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class QuickLoginCallback extends ApiCallback {
    final LoginActivity activity;

    QuickLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("网络不行", "是");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("异常", "是");
    }

    @Override
    public void onSuccess(JsonObject data, JsonArray pages) {
        // 隐藏键盘
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Gson gson = new Gson();
        Type type = new QuickLoginTypeToken(this).getType();
        UserEntity user = gson.fromJson(data, type);
        // These are written before the profile request, and its QuickAuthCallback reads
        // key-user-auth back from preferences.
        PrefsUtils.put("key-user-auth", user.auth);
        PrefsUtils.put("user_id", user.uid);
        PrefsUtils.put("user_nick", user.nick);
        PrefsUtils.put("user_img", user.img);
        PrefsUtils.put("mobile_binding", user.mobile_binding);

        PrefsUtils.put("rongim_token", user.token);
        if (!JsonUtil.isEmpty(user.token)) {
            activity.connectRongIM(user.token);
        }

        PogoApi.getInstance()
                .userInfo(activity, user.auth, user.uid, new QuickAuthCallback(this));
    }

    @Override
    public void onRequestError(String code, String msg) {
        if (!JsonUtil.isEmpty(msg)) {
            // Only non-empty messages count. Once loginMode reaches 3, the fixed notice replaces
            // the server's text. For example, starting from 0, the third counted error shows the
            // notice.
            activity.loginMode += 1;
            if (activity.loginMode >= 3) {
                ToastUtil.showToast("验证码连续三次错误，请重新获取验证码！");
            } else {
                ToastUtil.showToast(msg);
            }
            LogUtils.debug("requestError", code + "是" + msg);
        }
    }

}
