/*
 * Requests more timeline items for the current tab when the last row of the list becomes visible.
 */
package com.fenrenix.pogo.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 时间轴加载更多监听
class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener
{

    LoadMoreListener(TimeLineFragment timeLineFragment)
    {
        this.fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onLastItemVisible()
    {
        // Skipped while a load is running, after noMoreData is set, or while the list is empty;
        // the tab is passed as currentTab + 1, as in PullRefreshListener3.
        if (!fragment.noMoreData && !fragment.loading && fragment.timelineEntities.size() > 0)
        {
            fragment.requestTimeline(fragment.currentTab + 1, fragment.page, false);
        }
    }
}
