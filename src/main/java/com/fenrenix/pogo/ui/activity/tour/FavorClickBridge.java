package com.fenrenix.pogo.ui.activity.tour;

import com.fenrenix.pogo.cwb.adapter.ShowAdapter;

/**
 * Passes favor taps from the adapter row to the activity with the same position.
 */
class FavorClickBridge implements ShowAdapter.FavorClickListener {

    final TourActivity activity;

    FavorClickBridge(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavorClick(int position) {
        this.activity.requestFavor(position);
    }
}
