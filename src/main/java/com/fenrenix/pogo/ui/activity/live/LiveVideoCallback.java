/*
 * Receives one page of live videos and keeps the activity's paging state in step with it. Every
 * outcome clears the loading flag and hides the footer. Success also parses the page with Gson,
 * merges it into videoList, advances the page counter or marks the list fully loaded, shows or
 * hides the empty-state layout and hands the list to the video adapter.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.LiveEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class LiveVideoCallback extends ApiCallbacks.ApiCallback
{
    // 外部类对象的引用
    final LiveActivity liveActivity;
    /**
     * The page this request asked for; the activity's next page is computed from this value.
     */
    private final int page;

    LiveVideoCallback(LiveActivity liveActivity, int page)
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
        Type type = new LiveVideoTypeToken(this).getType();
        List<LiveEntity> lives = gson.fromJson(data, type);

        // A first-page response replaces the list instead of extending it.
        if (page == 1)
        {
            liveActivity.videoList.clear();
        }

        // Example: page 2 with items sets the next page to 3; an empty array sets loaded so
        // scrolling stops requesting more.
        if (JsonUtil.isEmpty(data))
        {
            liveActivity.loaded = true;
            lives = new ArrayList<LiveEntity>();
        } else
            liveActivity.page = page + 1;

        liveActivity.videoList.addAll(lives);

        if (JsonUtil.isEmpty(liveActivity.videoList) || liveActivity.videoList.size() == 0)
        {
            liveActivity.noInfoLayout.setVisibility(View.VISIBLE);
        } else
            liveActivity.noInfoLayout.setVisibility(View.GONE);

        liveActivity.videoAdapter.setItems(liveActivity.videoList);
    }

    @Override
    public void onRequestError(String code, String msg)
    {
        liveActivity.loading = false;
        liveActivity.footerView.setVisibility(View.GONE);
    }
}
