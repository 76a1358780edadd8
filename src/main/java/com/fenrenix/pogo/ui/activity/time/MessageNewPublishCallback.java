/*
 * Handles the publish request from MessageEditNewActivity. On success it sends three broadcasts to
 * different actions, each carrying the same order extra. It then hides the soft keyboard from the
 * content field and finishes the activity. Network errors, exceptions and request errors are only
 * logged, so the editor stays open with its text.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class MessageNewPublishCallback extends ApiCallbacks.ApiCallback {
    MessageNewPublishCallback(MessageEditNewActivity activity) {
        this.activity = activity;
    }

    final MessageEditNewActivity activity;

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
        // Every receiver registered for any of these three actions gets the same order value, and
        // all three are sent before the activity finishes.
        Intent localIntent1 = new Intent("action_time");
        localIntent1.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent1);
        Intent localIntent2 = new Intent("timeline-action-reciver");
        localIntent2.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent2);
        Intent localIntent3 = new Intent("publish-reciver");
        localIntent3.putExtra("order", "order_page_to_att");
        this.activity.sendBroadcast(localIntent3);
        // The keyboard is hidden before finish, while contentEdit is still attached and its window
        // token is still usable.
        InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        this.activity.finish();
    }

    /**
     * Both server strings are joined into one debug entry, and the user sees no message.
     */
    @Override
    public void onRequestError(String paramString1, String paramString2) {
        LogUtils.debug("requestError", "是" + paramString1 + ";msg:"
                + paramString2);
    }
}
