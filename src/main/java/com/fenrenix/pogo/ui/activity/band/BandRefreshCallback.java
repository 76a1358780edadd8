/*
 * Handles the result of a refresh request for the band screen. Every outcome clears
 * activity.replyId. Only success updates the page, by showing activity.detail in the current
 * BandInfoFragment2 again.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class BandRefreshCallback extends ApiCallbacks.ApiCallback {
    final BandInfoActivity activity;

    BandRefreshCallback(BandInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.replyId = "";
        Log.d("联网失败", "是");
    }

    @Override
    public void onException(Exception e) {
        activity.replyId = "";
        Log.d("exception", "是" + e.toString());
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray results) {
        activity.replyId = "";
        Log.d("requestSuccess", "是" + result.toString());
        // The cast requires the current fragment to be a BandInfoFragment2. It shows the cached
        // activity.detail, not anything from the response body.
        BandInfoFragment2 frg2 = (BandInfoFragment2) activity.getCurrentFragment();
        frg2.showBandInfo(activity.detail);
    }

    @Override
    public void onRequestError(String error_code, String msg) {
        activity.replyId = "";
        Log.d("requestError", "是" + error_code + ";msg:" + msg);
    }
}
