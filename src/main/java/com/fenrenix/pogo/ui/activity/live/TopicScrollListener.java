/*
 * Scroll listener that pages TopicdetailActivity's replies through the activity's topicId and
 * replyPage fields.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.widget.AbsListView;

/**
 * Loads the next page of the topic's replies once the last row, footers included, is visible.
 */
class TopicScrollListener implements AbsListView.OnScrollListener {
	final TopicdetailActivity topicActivity;

	TopicScrollListener(TopicdetailActivity topicActivity) {
		this.topicActivity = topicActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 8 rows starting at row 12 in a list of 20 gives 12 + 8 = 20, the end. loaded
		// marks the last page, loading marks a fetch in progress, and an empty replyList keeps
		// paging off until the first page arrives.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !topicActivity.loaded
				&& !topicActivity.loading && topicActivity.replyList.size() > 0) {
			topicActivity.loadReplies(topicActivity.topicId, topicActivity.replyPage);
		}
	}
}
