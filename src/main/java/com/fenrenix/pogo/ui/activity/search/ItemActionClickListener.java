/*
 * Relays a ShowListAdapter3 action tap on a show row to SearchPerformanceActivity.favorShow,
 * together with the row's position.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;

class ItemActionClickListener implements ShowListAdapter3.OnShowClickListener {
    final SearchPerformanceActivity activity;

    ItemActionClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.favorShow(position);
    }
}
