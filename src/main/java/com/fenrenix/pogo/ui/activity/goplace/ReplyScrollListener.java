/*
 * Starts loading the next page of replies when the list is scrolled to its last item.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.widget.AbsListView;

class ReplyScrollListener implements AbsListView.OnScrollListener {
	final PlaceReplyFragment owner;

	ReplyScrollListener(PlaceReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The sum counts the header and footers too. For example, 1 header, 10 replies and 2
		// footers make 13 items, so first 6 with 7 visible reaches the end. Paging waits until the
		// first page has produced at least one reply.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0 && !owner.noMoreData && !owner.loading && owner.replies.size() > 0) {
			// The sid comes from the static currentPlace.
			owner.loadReplies(PlaceReplyFragment.currentPlace.sid, owner.pageIndex);
		}
	}
}
