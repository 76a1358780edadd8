/*
 * Requests the next page of replies for BandInfoFragment2 when the list's last row comes into
 * view.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.widget.AbsListView;

class ReplyScrollListener implements AbsListView.OnScrollListener {
    final BandInfoFragment2 fragment;

    ReplyScrollListener(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { //加载更多留言
        // Fires only when the end is visible, nothing is loading, more pages may exist and at
        // least one reply is shown; loadReplies sets loadingReplies at once, so repeated scroll
        // events send one request.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0)
                && !fragment.noMoreReplies && !fragment.loadingReplies && fragment.replies.size() > 0) {
            // The band id comes from the static currentBand, and the page from pageNumber as
            // advanced by ReplyListCallback.
            fragment.loadReplies(BandInfoFragment2.currentBand.bid, fragment.pageNumber);
        }
    }
}
