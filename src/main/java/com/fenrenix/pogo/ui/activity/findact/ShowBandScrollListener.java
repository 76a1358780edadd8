/*
 * Loads the next bank page when the list is scrolled to its last row.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.AbsListView;

class ShowBandScrollListener implements AbsListView.OnScrollListener {
	ShowBandScrollListener(ShowBandActivity activity) {
		this.activity = activity;
	}

	final ShowBandActivity activity;

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {

	}

	@Override
	public void onScroll(AbsListView paramAbsListView,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fetches only when the last row is visible, items exist, no load runs and every page so
		// far came back full. For example, page 2 with size 10 needs totalCount 20, and a total of
		// 15 stops paging.
		if (((firstVisibleItem + visibleItemCount == totalItemCount)
				&& (totalItemCount > 0)
				&& (activity.totalCount > 0)
				&& (activity.page * activity.defaultPageSize == activity.totalCount) && (!activity.loading))) {
			activity.page += 1;
			activity.footerView.setVisibility(View.VISIBLE);
			activity.requestData();
		}
	}
}
