/*
 * Applies a successful reply deletion on the topic detail screen by removing the entry at the
 * activity's pageIndex and refreshing the reply adapter; failures change nothing.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class ReplyDeleteCallback2 extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    ReplyDeleteCallback2(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onNetworkError()
    {
    }

    @Override
    public void onException(Exception e)
    {
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        // pageIndex must still point at the deleted reply; TopicReplyItemClickListener sets it
        // just before opening the delete dialog.
        topicActivity.replyList.remove(topicActivity.pageIndex);
        topicActivity.replyAdapter.setReplies(topicActivity.replyList);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
    }
}
