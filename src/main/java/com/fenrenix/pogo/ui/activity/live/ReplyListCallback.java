/*
 * Receives one page of replies for the topic detail screen. Every outcome clears the activity's
 * loading flag and hides its footer. Success also parses the page with Gson, replaces replyList on
 * page 1 or appends to it, marks the list loaded on an empty page or advances replyPage, refreshes
 * the reply adapter and, after a fresh load, selects the first reply row.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ReplyListCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;
    /**
     * The page this request asked for; replyPage is derived from it.
     */
    private final int page;

    ReplyListCallback(TopicdetailActivity topicActivity, int page)
    {
        this.topicActivity = topicActivity;
        this.page = page;
    }

    @Override
    public void onNetworkError()
    {
        this.topicActivity.loading = false;
        this.topicActivity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception e)
    {
        this.topicActivity.loading = false;
        this.topicActivity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        this.topicActivity.loading = false;
        this.topicActivity.footerView.setVisibility(View.GONE);

        Gson gson = new Gson();
        Type type = new ReplyListTypeToken2(this).getType();
        List<ReplyEntity> replys = (List<ReplyEntity>) gson.fromJson(data, type);

        if (this.page == 1)
        {
            this.topicActivity.replyList.clear();
        }

        // Example: page 2 with data sets replyPage to 3; an empty array sets loaded instead and
        // leaves replyPage alone.
        if (JsonUtil.isEmpty(data))
        {
            this.topicActivity.loaded = true;
            replys = new ArrayList();
        } else
        {
            this.topicActivity.replyPage = (this.page + 1);
        }

        this.topicActivity.replyList.addAll(replys);
        this.topicActivity.replyAdapter.setReplies(this.topicActivity.replyList);
        // Position 0 is not a reply here (TopicReplyItemClickListener maps position p to entry p -
        // 1), so selecting 1 lands on the first reply.
        if (this.page == 1)
        {
            this.topicActivity.replyListView.setSelection(1);
        }
    }

    @Override
    public void onRequestError(String code, String msg)
    {
        this.topicActivity.loading = false;
        this.topicActivity.footerView.setVisibility(View.GONE);
    }
}
