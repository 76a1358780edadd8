/*
 * Forwards a tap on a field row's favor control from FieldListAdapter to
 * SearchPerformanceActivity.toggleFavorite, passing false as the second argument.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.fenrenix.pogo.ui.adapter.FieldListAdapter;

class FieldFavorClickListener implements FieldListAdapter.OnFieldClickListener {
    final SearchPerformanceActivity activity;

    FieldFavorClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFieldClick(int position) {
        activity.toggleFavorite(position, false);
    }
}
