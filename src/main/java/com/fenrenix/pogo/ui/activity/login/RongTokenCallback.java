/*
 * Handles the token-refresh response requested after RongIM rejects a token. It stores the new
 * token and reconnects, and its failure callbacks do nothing.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.Enmsg;
import com.fenrenix.pogo.util.ToastUtil;

class RongTokenCallback extends ApiCallback {
  final RongConnectCallback parent;

  RongTokenCallback(RongConnectCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
    // The parsed token is stored before the retry check, so it is saved even once the retry limit
    // is reached.
    Enmsg entity = new Gson().fromJson(respObject, new EnmsgTypeToken(this).getType());
    //重新存储token
    PrefsUtils.put("rongim_token", entity.token);
    // 重新连接融云
    if (parent.activity.tokenRetryCount < 10) {
      // Reconnects with the token just saved. tokenRetryCount bounds the reject, refetch,
      // reconnect loop: counts 0 through 9 reconnect, so at most 10 times. Later refreshes only
      // show the log-in-again toast.
      parent.activity.connectRongIM(PrefsUtils.get("rongim_token", ""));
      parent.activity.tokenRetryCount++;
    } else {
      ToastUtil.showToast("网络异常,请重新登录");
    }
  }

  @Override
  public void onException(Exception e) {

  }

  @Override
  public void onNetworkError() {

  }

  @Override
  public void onRequestError(String errorCode, String errorMsg) {

  }
}
