/*
 * Scroll listener that reads ReplyFragment's bid and nextPage and calls its loadReplies.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.widget.AbsListView;

/**
 * Loads the next page of the video's replies once the last row, footers included, is visible.
 */
class ReplyScrollListener implements AbsListView.OnScrollListener {
	final ReplyFragment owner;

	ReplyScrollListener(ReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// noMorePages stops paging after the last page, loading blocks duplicate calls while a
		// page is fetched, and an empty reply list keeps paging from starting.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !owner.noMorePages
				&& !owner.loading && owner.replies.size() > 0) {
			owner.loadReplies(owner.bid, owner.nextPage);
		}
	}
}
