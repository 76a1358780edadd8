/*
 * Loads the next page of the activity list while tab 10002 is selected. When the list is scrolled
 * to its end and the last page came back full, it advances the activity's page, shows the footer
 * and calls loadActList.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.AbsListView;

class ActScrollListener implements AbsListView.OnScrollListener {
    final FindActActivity activity;

    ActScrollListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // True when the last visible row is the last row; an empty list never counts.
        boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0;

        // More pages exist only after a full page. With pageSize 10, page 2 needs offset 20 and
        // leads to a request for page 3; an offset of 15 stops paging.
        if (loadMore && activity.offset > 0 && (activity.page * activity.pageSize == activity.offset)
                && activity.tabType == 10002) {
            // onScroll keeps firing while the list sits at its end, so the isLoading check stops a
            // second request.
            if (!activity.isLoading) {

                activity.page += 1;
                activity.footerView.setVisibility(View.VISIBLE);
                activity.loadActList(activity.tabType);
            }

        }
    }
}
