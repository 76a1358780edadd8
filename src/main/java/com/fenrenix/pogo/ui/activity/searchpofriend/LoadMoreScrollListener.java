/*
 * Calls search on SearchPoFriendActivity with its current searchType, page and sex, plus false,
 * when the last row shows. It reads noMore, loading and users, so they must reflect the last
 * request.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.widget.AbsListView;

/**
 * Asks for the next page of the current tab, with the chosen sex, once the last row is visible.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SearchPoFriendActivity activity;

    LoadMoreScrollListener(SearchPoFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. 20 rows with 14 first and 6 visible gives 14 + 6 == 20, so it loads unless loading,
        // noMore is set or users is empty.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && !activity.noMore
                && !activity.loading && activity.users.size() > 0) {
            activity.search(activity.searchType, activity.page, activity.sex, false);
        }
    }
}
