/*
 * Drives paging for the live list: when the last row comes into view, it asks the activity for the
 * next page of videos or topics, depending on the current tab, unless a load is running or
 * everything is loaded.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.widget.AbsListView;

class LiveScrollListener implements AbsListView.OnScrollListener
{
    // 外部类对象的引用
    final LiveActivity liveActivity;

    LiveScrollListener(LiveActivity liveActivity)
    {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: rows 20 to 29 visible out of 30 gives 20 + 10 == 30; the totalItemCount check
        // keeps an empty list from firing.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
        {
            if (!liveActivity.loaded && !liveActivity.loading && liveActivity.currentTab == "video_list")
            {
                liveActivity.loadVideos(liveActivity.page);
            } else if (!liveActivity.loaded && !liveActivity.loading && liveActivity.currentTab == "topic_list")
            {
                liveActivity.loadTopics(liveActivity.page);
            }
        }
    }

}
