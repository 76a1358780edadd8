/*
 * Drives endless scrolling of the chase-band list: once the last row is visible and the activity
 * has more and is not loading, it shows the footer and requests the next page.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.view.View;
import android.widget.AbsListView;

class ChaseBandScrollListener implements AbsListView.OnScrollListener {
    final ChaseBandActivity activity;

    ChaseBandScrollListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { //加载更多
        // pageIndex is incremented before loadBands runs.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0) && activity.hasMore && !activity.loading) {
            activity.pageIndex++;
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadBands(false);
        }
    }
}
