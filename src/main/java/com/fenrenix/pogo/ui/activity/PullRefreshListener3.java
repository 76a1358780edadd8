/*
 * On pull-to-refresh, stamps the header with the current time and reloads the first timeline page
 * of the current tab.
 */
package com.fenrenix.pogo.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 时间轴下拉刷新功能监听
class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener<ListView>
{
    PullRefreshListener3(TimeLineFragment timeLineFragment)
    {
        fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The label is 上次刷新： followed by the current date and time, abbreviated and formatted for
        // the device locale.
        String label = "上次刷新：" + DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.page = 1;
        // Clearing noMoreData lets LoadMoreListener request further pages again after the refresh.
        fragment.noMoreData = false; // 重置数据刷新
        fragment.requestTimeline(fragment.currentTab + 1, fragment.page, false);
    }
}
