/*
 * Turns one timeline page response into the fragment's list state, empty view and scroll position.
 * On success it parses the array, stores it serialized under "time_data" in preferences, advances
 * fragment.page and appends the page. The two error paths read that stored value back, and both
 * share the same tail logic as onSuccess for the empty layout, the adapter and scrolling.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.util.SerializeUtil;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles one timeline page load. Every outcome clears the loading state and the footer; successes
 * append, and a failed first page falls back to the cached copy of the last successful page.
 */
class TimeLineLoadCallback extends ApiCallbacks.ApiCallback {
    /**
     * This is the page the request was made for, passed from requestTimeline. It is separate from
     * fragment.page, which is the next page to ask for.
     */
    private final int page;
    final TimeLineFragment fragment;
    TimeLineLoadCallback(TimeLineFragment fragment, int page) {
        this.fragment=fragment;
        this.page = page;
    }

    @Override
    public void onNetworkError() {
        fragment.loading = false;
        fragment.footerView.setVisibility(View.GONE);//无论如何 分页提示隐藏
        fragment.pullToRefreshList.onRefreshComplete();//拉动刷新控件
        LogUtils.debug("联网失败", "是");

    }

    @Override
    public void onException(Exception exception) {
        LogUtils.error("exception", "是" + exception.toString());
        fragment.loading = false;
        fragment.footerView.setVisibility(View.GONE);//无论如何 分页提示隐藏
        fragment.pullToRefreshList.onRefreshComplete();//拉动刷新控件
        //从本地文件拿数据
        String listData = PrefsUtils.get("time_data", "");
        List<MainTimeLineEntity> timelineEntities = null;
        try {
            timelineEntities = SerializeUtil.deserialize(listData);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Not incremented on failure, so the next page request retries this page.
        // page is the requested page; page 1 replaces the list, later pages keep the list as is.
        if (page == 1) {
            fragment.timelineEntities.clear();
        }
        // A null result sets noMoreData whatever the page, even on a later page where nothing is
        // added.
        if(timelineEntities==null){//没有更多数据
            fragment.noMoreData = true;
            timelineEntities=new ArrayList<>();
        }
        // Only page 1 takes the stored entries; a failed later page adds nothing to what is
        // already listed.
        if (page == 1) {
            fragment.timelineEntities.addAll(timelineEntities);
        }
        // Both checks must pass before the empty layout is hidden, so a null list and an empty
        // list both show it.
        if(!JsonUtil.isEmpty(fragment.timelineEntities)&&fragment.timelineEntities.size()!=0){//数据不为空
            fragment.emptyLayout.setVisibility(View.GONE);//数据列表不为空 则隐藏空页面
        }else {//数据为空
            fragment.emptyLayout.setVisibility(View.VISIBLE);//数据列表为空 则显示空页面

        }
        fragment.adapter.setEntities(fragment.timelineEntities);//为adapter添加数据
        if (page == 1) {//第一页的情况下，加载之前
            // Only page 1 scrolls to the top; later pages keep the user's position.
            fragment.listView.setSelection(0);//滚动列表到最上面
        }
    }

    @Override
    public void onSuccess(final JsonObject object, final JsonArray jsonArray) {
        fragment.loading = false;
        fragment.footerView.setVisibility(View.GONE);//无论如何 分页提示隐藏
        fragment.pullToRefreshList.onRefreshComplete();//拉动刷新控件
        // Gson returns null for a null element, which the null check below turns into an empty
        // list.
        List<MainTimeLineEntity> timelineEntities = new Gson().fromJson(jsonArray, new TimeLineListType(this).getType());

        //将时光流条目缓存到本地
        try {
            // Every successful page of every tab overwrites this value, so a later error may show
            // the last page loaded, such as page 3 of another tab, rather than page 1 of the
            // current tab.
            PrefsUtils.put("time_data", SerializeUtil.serialize(timelineEntities));
            } catch (IOException e) {
                e.printStackTrace();
             }

        // This runs before the null check, so even an empty or null page advances the counter. For
        // example, page 1 succeeding moves fragment.page from 1 to 2.
        fragment.page++;
        if (page == 1) {
            fragment.timelineEntities.clear();
        }
        // Only a null parse sets noMoreData here. An array "[]" parses to an empty list and leaves
        // it false.
        if(timelineEntities==null){//没有更多数据
            fragment.noMoreData = true;
            timelineEntities=new ArrayList<>();
        }
        // Later pages are appended; page 1 was cleared above, so for it this amounts to a
        // replacement.
        fragment.timelineEntities.addAll(timelineEntities);
        if(!JsonUtil.isEmpty(fragment.timelineEntities)&&fragment.timelineEntities.size()!=0){//数据不为空
            fragment.emptyLayout.setVisibility(View.GONE);//数据列表不为空 则隐藏空页面
        }else {//数据为空
            fragment.emptyLayout.setVisibility(View.VISIBLE);//数据列表为空 则显示空页面

        }
        fragment.adapter.setEntities(fragment.timelineEntities);//为adapter添加数据
        if (page == 1) {//第一页的情况下，加载之前
            fragment.listView.setSelection(0);//滚动列表到最上面
        }
    }

    @Override
    public void onRequestError(final String s, final String msg) {
        // The server answered with an error code; from here on the fallback matches onException
        // step for step.
        LogUtils.debug("requestError", "是" + s + ";msg:" + msg);
        fragment.loading = false;
        fragment.footerView.setVisibility(View.GONE);//无论如何 分页提示隐藏
        fragment.pullToRefreshList.onRefreshComplete();//拉动刷新控件
        //从本地文件拿数据
        String listData = PrefsUtils.get("time_data", "");
        List<MainTimeLineEntity> timelineEntities = null;
        try {
            timelineEntities = SerializeUtil.deserialize(listData);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (page == 1) {
            fragment.timelineEntities.clear();
        }
        if(timelineEntities==null){//没有更多数据
            fragment.noMoreData = true;
            timelineEntities=new ArrayList<>();
        }
        if (page == 1) {
            fragment.timelineEntities.addAll(timelineEntities);
        }
        if(!JsonUtil.isEmpty(fragment.timelineEntities)&&fragment.timelineEntities.size()!=0){//数据不为空
            fragment.emptyLayout.setVisibility(View.GONE);//数据列表不为空 则隐藏空页面
        }else {//数据为空
            fragment.emptyLayout.setVisibility(View.VISIBLE);//数据列表为空 则显示空页面

        }
        fragment.adapter.setEntities(fragment.timelineEntities);//为adapter添加数据
        if (page == 1) {//第一页的情况下，加载之前
            fragment.listView.setSelection(0);//滚动列表到最上面
        }
    }
}
