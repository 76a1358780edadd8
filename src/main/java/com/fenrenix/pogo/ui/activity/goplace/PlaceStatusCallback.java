/*
 * Handles the reply to a place status request. Each of the four outcomes first clears the
 * activity's replyId and then logs. On success, the current fragment is cast to PlaceReplyFragment
 * and redraws activity.placeDetail, so that fragment must be the one showing.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class PlaceStatusCallback extends ApiCallbacks.ApiCallback {
    final PlaceInfoActivity activity;

    PlaceStatusCallback(PlaceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.replyId = "";
        Log.d("联网失败", "是");

    }

    @Override
    public void onException(Exception exception) {
        activity.replyId = "";
        Log.d("exception", "是" + exception.toString());
    }

    @Override
    public void onSuccess(JsonObject object, JsonArray array) {

        // replyId is cleared on success just as in the failure callbacks, so it is reset whichever
        // way the request ends.
        activity.replyId = "";
        // This logs object.toString(), so a null reply object would throw here before the redraw.
        Log.d("requestSuccess", "是" + object.toString());
        ((PlaceReplyFragment) activity.getCurrentFragment()).showPlace(activity.placeDetail);
    }

    @Override
    public void onRequestError(String code, String message) {
        activity.replyId = "";
        Log.d("requestError", "是" + code + ";msg:" + message);
    }
}
