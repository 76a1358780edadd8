/*
 * Implements every ApiCallback method with an empty body. A request given this callback therefore
 * has its success, network error, exception and request error all ignored.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

class NoOpCallback extends ApiCallback {
    final LoginActivity activity;

    NoOpCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject data, JsonArray pages) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onRequestError(String code, String msg) {

    }
}
