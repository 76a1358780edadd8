/*
 * Handles responses from RegisterActivity.requestRegister for both of its request codes. Code 1001
 * sends a verification code and code 1002 submits the registration. After a successful
 * registration it logs the user in with the same mobile and MD5-hashed password. It passes a
 * RegisterCallback that reaches back to RegisterActivity through this object.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class GetCodeCallback extends ApiCallback {

  final RegisterActivity activity;
  private final int requestCode;

  GetCodeCallback(RegisterActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onNetworkError() {
    LogUtils.debug("联网失败", "是");
  }

  @Override
  public void onException(Exception e) {
    LogUtils.debug("exception","是"+e.toString());
  }

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
    if (requestCode == 1002) {
      loginAfterRegister();
    }

  }

  private void loginAfterRegister() {
    PogoApi.getInstance().userLogin(activity, true, activity.mobile, Md5Util.encrypt(activity.password), new RegisterCallback(this));
  }

  @Override
  public void onRequestError(String errorCode, String errorMsg) {

    if (!JsonUtil.isEmpty(errorMsg)) {
      // Only errors that carry a message count toward verifyFailCount. The prompt appears only
      // when the count equals exactly 3, so a fourth failure shows the server message again.
      activity.verifyFailCount++;
    }
    if (activity.verifyFailCount == 3) {
      ToastUtil.showToast("验证码连续三次错误，请重新获取验证码！");
    } else {
      ToastUtil.showToast(errorMsg);
    }

    // Sending a tick with arg1 0 makes RegisterCountdownHandler end the countdown at once, which
    // also makes the get-code view clickable again.
    Message msg = new Message();
    msg.what = 0;
    msg.arg1 = 0;
    activity.handler.sendMessage(msg);

    LogUtils.debug("requestError", "是" + errorCode + ";msg:" + errorMsg);
  }
}
