/*
 * Handles password-recovery API responses for FindPassWordActivity. requestCode tells which
 * request this callback belongs to.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.util.ToastUtil;

class FindPassWordCallback extends ApiCallback {

  private final int requestCode;
  final FindPassWordActivity activity;

  FindPassWordCallback(FindPassWordActivity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public void onNetworkError() {
    LogUtils.error("联网失败", "是");
  }

  @Override
  public void onException(Exception e) {
    LogUtils.error("exception", "是" + e.toString());
  }

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
    LogUtils.debug("requestSuccess=================", "DoNet执行");
    // Only request code 1002 closes the screen on success. Any other code just logs and leaves the
    // screen open.
    if (requestCode == 1002) {
      activity.finish();
    }
  }

  @Override
  public void onRequestError(String errorCode, String errorMsg) {
    if (!JsonUtil.isEmpty(errorMsg)) {
      LogUtils.error("requestError", "是" + errorCode + ";msg:" + errorMsg);
    }
    // submitCount is read from the activity and never changed here. Once it reaches 3, the server
    // message is replaced by the prompt to fetch a new verification code.
    if (activity.submitCount >= 3) {
      ToastUtil.showToast("验证码连续三次错误，请重新获取验证码！");
    } else {
      ToastUtil.showToast(errorMsg);
    }
  }
}
