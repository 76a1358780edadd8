/*
 * Pull-to-refresh listener that posts a RefreshRunnable on the list view to run 800 ms after the
 * pull, instead of reloading inside the callback.
 */
package com.fenrenix.pogo.ui.activity.tour;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TourActivity activity;

    RefreshListener(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.listView.postDelayed(new RefreshRunnable(this), 800);
    }
}
