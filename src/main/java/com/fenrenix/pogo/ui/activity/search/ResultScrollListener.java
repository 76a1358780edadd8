/*
 * Calls requestSearch on SearchPerformanceActivity when the list reaches its end. It reads the
 * activity's loading, end and page fields, so the activity must keep them current around each
 * request.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.widget.AbsListView;

/**
 * Asks for the next page of results once the footer row shows, after page 1 came back with more
 * to come.
 */
class ResultScrollListener implements AbsListView.OnScrollListener {
	final SearchPerformanceActivity activity;

	ResultScrollListener(SearchPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Repeated scroll callbacks at the bottom fire only one request while loading is true, and
		// a page value of 1 never loads from here.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0
				&& !activity.loading && !activity.end && activity.page > 1) {
			activity.requestSearch();
		}
	}
}
