/*
 * Reads the user-info response fetched after login and extracts its gtid field. It hands gtid and
 * the stored user auth to RegisterActivity.uploadPushId, reaching the activity through
 * RegisterCallback and GetCodeCallback. All failure callbacks are empty, so a failed lookup skips
 * the upload silently.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.UserEntity;

class GtidCallback extends ApiCallback {

  final RegisterCallback parent;

  GtidCallback(RegisterCallback parent) {
    this.parent = parent;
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

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
    // 获取个推id
    Gson gson = new Gson();
    UserEntity entity = gson.fromJson(respObject, UserEntity.class);
    String gtid = entity.gtid;// 个推id
    String userAuth = PrefsUtils.get("key-user-auth", "");// 用户auth
    // 必要时上传推送id
    parent.parent.activity.uploadPushId(gtid,userAuth);
  }
}
