/*
 * Scroll listener that reads PsWanToGoActivity's loaded and loading flags and drives its paging
 * and footerView.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.AbsListView;

/**
 * Asks for the next page of users once the footer row shows, until a page comes back empty.
 */
class PsWanToGoScrollListener implements AbsListView.OnScrollListener {
	final PsWanToGoActivity activity;

	PsWanToGoScrollListener(PsWanToGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll fires many times during one scroll, so the flags stop repeat requests. Example:
		// 6 rows starting at row 5 in a list of 11 gives 5 + 6 = 11, the end; an empty list never
		// qualifies.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0
				&& !activity.loaded && !activity.loading) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.requestData();
		}
	}
}
