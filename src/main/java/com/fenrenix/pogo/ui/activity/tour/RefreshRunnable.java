/*
 * Delayed refresh step. It empties the three show lists when any shows are loaded, starts a new
 * tour detail request and ends the pull-to-refresh state.
 */
package com.fenrenix.pogo.ui.activity.tour;

class RefreshRunnable implements Runnable {
    final RefreshListener refreshListener;

    RefreshRunnable(final RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (this.refreshListener.activity.allShows.size() > 0) {
            this.refreshListener.activity.lastShows.clear();
            this.refreshListener.activity.futureShows.clear();
            this.refreshListener.activity.allShows.clear();
        }
        // The request is asynchronous, so the refresh indicator closes before the new data
        // arrives.
        this.refreshListener.activity.loadTourInfo();
        this.refreshListener.activity.listView.onRefreshComplete();
    }
}
