/*
 * Forwards a favor tap from a BankAdapter row to SearchPerformanceActivity.toggleFavorite with
 * true, where FieldFavorClickListener passes false for field rows.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.fenrenix.pogo.ui.adapter.BankAdapter;

class BankFavorClickListener implements BankAdapter.BankItemListener {
    final SearchPerformanceActivity activity;

    BankFavorClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavorClick(int position) {
        activity.toggleFavorite(position, true);
    }
}
