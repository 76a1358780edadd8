/*
 * Receives the result of RongIM.connect from RegisterActivity. A successful connect registers the
 * app's RongIM listeners through RongConfigurator. An incorrect token triggers a userNickImg
 * request using the stored auth and user id, and its RongTokenCallback saves a new token and
 * reconnects. Other errors are only logged.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.util.Log;

import io.rong.imlib.RongIMClient;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.rong.RongConfigurator;

class RongConnectCallback extends RongIMClient.ConnectCallback {
  final RegisterActivity activity;

  RongConnectCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String o) {
    onConnectSuccess(o);
  }

  @Override
  public void onTokenIncorrect() {
    PogoApi.getInstance().userNickImg(activity, PrefsUtils.get("key-user-auth", ""),
        PrefsUtils.get("user_id", ""), new RongTokenCallback(this));
  }

  public void onConnectSuccess(String userId) {
    Log.e("LoginActivity", "---------onSuccess userId----------:" + userId);

    RongConfigurator.getInstance().registerListeners();
  }

  @Override
  public void onError(RongIMClient.ErrorCode errorCode) {
    Log.e("LoginActivity", "---------onError ----------:" + errorCode);
  }
}
