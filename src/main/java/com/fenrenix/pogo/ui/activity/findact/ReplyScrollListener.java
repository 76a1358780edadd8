/*
 * Scroll listener that pages ActInfoFragment2's replies using the fragment's actId, page,
 * noMoreData and loadingMore fields.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.widget.AbsListView;

/**
 * Asks for the next page of replies once the last row, footers included, shows.
 */
class ReplyScrollListener implements AbsListView.OnScrollListener {
	final ActInfoFragment2 fragment;

	ReplyScrollListener(ActInfoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// At least one reply must already be loaded, so paging only starts after the first page
		// has arrived; loadingMore keeps the many onScroll calls from asking for the same page
		// twice.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0
				&& !fragment.noMoreData && !fragment.loadingMore && fragment.replies.size() > 0) {
			fragment.loadReplyPage(fragment.actId, fragment.page);
		}
	}
}
