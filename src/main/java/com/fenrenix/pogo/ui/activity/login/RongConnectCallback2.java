/*
 * Reacts to the chat client's connection outcome. On success it registers the chat listeners,
 * returns RESULT_OK with login-result-intent true, broadcasts the login to notice-receiver and
 * closes the screen. A rejected token asks the server for a fresh one through
 * TokenRefreshCallback. Any other error just shows a toast.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.rong.RongConfigurator;
import com.fenrenix.pogo.util.ToastUtil;

import io.rong.imlib.RongIMClient;

class RongConnectCallback2 extends RongIMClient.ConnectCallback {
    final LoginActivity activity;

    RongConnectCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        onLoginSuccess(s);
    }

    @Override
    public void onTokenIncorrect() {

        // token不正确,刷新得到token
        PogoApi.getInstance().userNickImg(activity, PrefsUtils.get("key-user-auth", ""),
                PrefsUtils.get("user_id", ""), new TokenRefreshCallback(this));
        ToastUtil.showToast("登录出错,请重新登录");
    }

    public void onLoginSuccess(String userId) {

        RongConfigurator.getInstance().registerListeners();

        Intent intent = new Intent();
        intent.putExtra("login-result-intent", true);
        // setResult must come before finish for the caller to receive the true flag.
        activity.setResult(Activity.RESULT_OK, intent);

        // The broadcast tells receivers on notice-receiver, under MainActivity's extra key, that
        // the chat login succeeded.
        Intent rongReceiverIntent = new Intent("notice-receiver");
        rongReceiverIntent.putExtra(MainActivity.rongimLoginExtra, true);
        activity.sendBroadcast(rongReceiverIntent);

        activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // 连接出错
        ToastUtil.showToast("登录出错,请重新登录");
    }
}
