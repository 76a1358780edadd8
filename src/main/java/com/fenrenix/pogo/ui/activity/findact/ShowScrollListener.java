/*
 * Loads the next page of the show list, using the same end-of-list rule as the activity list
 * listener but only while tab 10003 is selected.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.AbsListView;

class ShowScrollListener implements AbsListView.OnScrollListener {
    final FindActActivity activity;

    ShowScrollListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // True when the last row is visible; an empty list never triggers loading.
        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0;

        // Paging continues only after a full page: page 3 with pageSize 10 needs offset 30, and a
        // short page such as offset 25 stops paging.
        if (loadMore && activity.offset > 0 && (activity.page * activity.pageSize == activity.offset)
                && activity.tabType == 10003) {
            // onScroll keeps firing while the list sits at its end, so isLoading stops a second
            // request.
            if (!activity.isLoading) {

                activity.page += 1;
                activity.footerView.setVisibility(View.VISIBLE);
                activity.loadActList(activity.tabType);
            }

        }
    }
}
