/*
 * Handles the login response that follows a successful registration. On success it hides the
 * keyboard, parses a UserEntity, and stores auth, uid, nick, image, binding flag and RongIM token
 * in preferences. It connects RongIM when a token exists and requests user info so GtidCallback
 * can upload the push id. It then returns RESULT_OK with login-result-intent true, broadcasts
 * notice-receiver and finishes RegisterActivity, which it reaches through the GetCodeCallback
 * parent.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class RegisterCallback extends ApiCallback {

  final GetCodeCallback parent;

  RegisterCallback(GetCodeCallback parent) {
    this.parent = parent;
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
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
    InputMethodManager im = (InputMethodManager) parent.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    im.hideSoftInputFromWindow(parent.activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    // 将结果缓存下来
    Type type = new UserEntityTypeToken(this).getType();
    Gson gson = new Gson();
    UserEntity entity = gson.fromJson(respObject, type);

    // GtidCallback reads key-user-auth from these preferences. RongConnectCallback reads
    // key-user-auth and user_id from them when it needs a fresh token.
    PrefsUtils.put("key-user-auth", entity.auth);
    PrefsUtils.put("user_id", entity.uid);
    PrefsUtils.put("user_nick", entity.nick);
    PrefsUtils.put("user_img", entity.img);
    PrefsUtils.put("mobile_binding", entity.mobile_binding);
    PrefsUtils.put("rongim_token", entity.token);


    if (!JsonUtil.isEmpty(entity.token)) {
      parent.activity.connectRongIM(entity.token);
    }

    // Issued before the activity finishes. GtidCallback still uploads the push id through this
    // same activity when the response arrives.
    PogoApi.getInstance().userInfo(parent.activity, entity.auth, entity.uid, new GtidCallback(this));
    // 设置返回值
    Intent intent = new Intent();
    intent.putExtra("login-result-intent", true);
    parent.activity.setResult(Activity.RESULT_OK, intent);
    // 通知UI刷新界面
    parent.activity.sendBroadcast(new Intent("notice-receiver"));
    parent.activity.finish();
  }

  @Override
  public void onRequestError(String errorCode, String errorMsg) {
    if (!JsonUtil.isEmpty(errorMsg)) {
      ToastUtil.showToast(errorMsg);
    }
    // Unlike GetCodeCallback, every error here counts toward the shared verifyFailCount, even one
    // without a message.
    parent.activity.verifyFailCount++;
    if (parent.activity.verifyFailCount == 3) {
      ToastUtil.showToast("验证码连续三次错误，请重新获取验证码！");
    } else {
      ToastUtil.showToast(errorMsg);
    }

    LogUtils.debug("requestError", errorCode + "是" + errorMsg);
  }
}
