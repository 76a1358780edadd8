/*
 * Handles the result of a request on the topic detail screen: every outcome clears replyTargetId,
 * and success also reloads the reply list for the activity's topicId from page 1.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class TopicRefreshCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    TopicRefreshCallback(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onNetworkError()
    {
        topicActivity.replyTargetId = "";
    }

    @Override
    public void onException(Exception e)
    {
        topicActivity.replyTargetId = "";
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        topicActivity.replyTargetId = "";
        // Page 1 makes ReplyListCallback clear the old replies before adding the fresh ones.
        topicActivity.loadReplies(topicActivity.topicId, 1);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
        topicActivity.replyTargetId = "";
    }
}
