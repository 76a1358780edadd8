/*
 * Forwards a favor click on a show row to the tour activity's requestFavor, passing the row's
 * position in the adapter's show list.
 */
package com.fenrenix.pogo.ui.activity.tour;

import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;

class FavorClickBridge implements ShowListAdapter3.OnShowClickListener {

    final TourActivity activity;

    FavorClickBridge(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        this.activity.requestFavor(position);
    }
}
