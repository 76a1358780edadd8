/*
 * Loads the next page when the last list row shows, using the page number advanced by
 * TimeLineListRequest, unless refreshing or loading is set or the list is empty.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimeLineLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TimeLineActivity activity;

	TimeLineLoadMoreListener(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	@Override
	public void onLastItemVisible() {
		if (!activity.refreshing && !activity.loading && activity.timelineItems.size() > 0) {
			activity.loadTimeline(activity.timelineUid, activity.timelineType, activity.page, false);
		}
	}
}
