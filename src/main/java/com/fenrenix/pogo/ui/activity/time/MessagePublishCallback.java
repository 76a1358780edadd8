/*
 * Handles the publish request from MessageEditActivity. On success it sends the same order extra
 * to three broadcast actions and finishes the activity. Network errors, exceptions and request
 * errors are only logged, which leaves the editor open with its text.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class MessagePublishCallback extends ApiCallbacks.ApiCallback {
    MessagePublishCallback(MessageEditActivity activity) {
        this.activity = activity;
    }

    final MessageEditActivity activity;

    @Override
    public void onNetworkError() {
        LogUtils.debug("联网失败", "是");
    }

    @Override
    public void onException(Exception paramException) {
        LogUtils.error("exception", "是"
                + paramException.toString());
    }

    @Override
    public void onSuccess(JsonObject paramJsonObject,
                          JsonArray paramJsonArray) {
        // The broadcasts use the activity as their context, so they must go out before finish
        // below. Receivers of each of the three actions get the same order value.
        Intent localIntent1 = new Intent("action_time");
        localIntent1.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent1);
        Intent localIntent2 = new Intent("timeline-action-reciver");
        localIntent2.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent2);
        Intent localIntent3 = new Intent("publish-reciver");
        localIntent3.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent3);
        this.activity.finish();
    }

    /**
     * Both server strings are joined into one debug entry, and no toast is shown.
     */
    @Override
    public void onRequestError(String paramString1, String paramString2) {
        LogUtils.debug("requestError", "是" + paramString1 + ";msg:"
                + paramString2);
    }
}
