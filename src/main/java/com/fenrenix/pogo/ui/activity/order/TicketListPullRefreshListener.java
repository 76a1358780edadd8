/*
 * On pull-to-refresh, labels the indicator with the current date and time as its last update, then
 * asks the activity to reload the list.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TicketListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TicketListActivity activity;

	TicketListPullRefreshListener(TicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL shortens month and weekday names in the label.
		String label = "上次刷新：" + DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.reloadListView();
	}
}
