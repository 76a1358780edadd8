/*
 * Pull-to-refresh handler for TimeLineActivity: it stamps the header with the current date and
 * time, then restarts paging from page 1.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimeLineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TimeLineActivity activity;

	TimeLineRefreshListener(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		String lastUpdateTime = "上次刷新：" + DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		view.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
		// Resetting page to 1 makes TimeLineListRequest clear the old entries, and clearing
		// refreshing lets TimeLineLoadMoreListener page again after an empty response.
		activity.page = 1;
		activity.refreshing = false;
		activity.loadTimeline(activity.timelineUid, activity.timelineType, activity.page, false);
	}
}
