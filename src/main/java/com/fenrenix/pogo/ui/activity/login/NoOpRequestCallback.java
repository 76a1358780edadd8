/*
 * Callback that ignores every outcome, used where RegisterActivity fires the push-id save request
 * and needs no result. Success, errors, exceptions and network failures all do nothing.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class NoOpRequestCallback extends ApiCallback {
  final RegisterActivity activity;

  NoOpRequestCallback(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {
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
