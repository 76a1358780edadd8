/*
 * Receives the result of sending a reply from VideodetailActivity. Every outcome clears
 * replyTargetId, so a failed send cannot turn the next message into a reply. Only on success is
 * page 1 of the replies reloaded, so the new message appears.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

/**发送留言的回调，成功后刷新留言列表
 * */
class ReplySendCallback extends ApiCallback {

    final VideodetailActivity activity;

    ReplySendCallback(VideodetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNetworkError() {
        activity.replyTargetId = "";
    }
    @Override
    public void onException(Exception e) {
        activity.replyTargetId = "";
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray originalResult) {
        // The cast below assumes the reply tab is current. The send bar that starts a send is
        // visible only on that tab.
        activity.replyTargetId = "";

        ((ReplyFragment) activity.currentFragment).loadReplies(activity.videoId, 1);
        
        
    }

    @Override
    public void onRequestError(String errorno, String error) {
        activity.replyTargetId = "";
    }
}
