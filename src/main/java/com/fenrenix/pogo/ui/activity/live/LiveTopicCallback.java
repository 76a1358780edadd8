/*
 * Receives one page of topics for the live screen and keeps the activity's paging state in step
 * with it. Every outcome clears the loading flag and hides the footer. Success also parses the
 * page with Gson, merges it into topicList, advances the page counter or marks the list fully
 * loaded, toggles the empty-state layout and hands the list to the topic adapter.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.TopicEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class LiveTopicCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final LiveActivity liveActivity;
    /**
     * The page this request asked for; the next page number is derived from it, not from the
     * activity's counter.
     */
    private final int page;

    LiveTopicCallback(LiveActivity liveActivity, int page)
    {
        this.liveActivity = liveActivity;
        this.page = page;
    }

    @Override
    public void onNetworkError()
    {
        liveActivity.loading = false;
        liveActivity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onException(Exception e)
    {
        liveActivity.loading = false;
        liveActivity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray data)
    {
        liveActivity.loading = false;
        liveActivity.footerView.setVisibility(View.GONE);

        Gson gson = new Gson();
        Type type = new LiveTopicTypeToken(this).getType();
        List<TopicEntity> topics = gson.fromJson(data, type);

        // Page 1 is a fresh load, so earlier topics are dropped before the new ones go in.
        if (page == 1)
        {
            liveActivity.topicList.clear();
        }

        // An empty page sets loaded, which stops LiveScrollListener from asking again; otherwise,
        // for example, page 3 arriving sets the next page to 4.
        if (JsonUtil.isEmpty(data))
        {
            liveActivity.loaded = true;
            topics = new ArrayList<TopicEntity>();
        } else
            liveActivity.page = page + 1;

        liveActivity.topicList.addAll(topics);

        if (JsonUtil.isEmpty(liveActivity.topicList) || liveActivity.topicList.size() == 0)
        {
            liveActivity.noInfoLayout.setVisibility(View.VISIBLE);
        } else
            liveActivity.noInfoLayout.setVisibility(View.GONE);

        liveActivity.topicAdapter.setTopics(liveActivity.topicList);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
        liveActivity.loading = false;
        liveActivity.footerView.setVisibility(View.GONE);
    }
}
