/*
 * Forwards a show click from ShowListAdapter to the activity, which loads the detail for that
 * index.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.pogo.ui.adapter.ShowListAdapter;

class TypeSelectCallback implements ShowListAdapter.OnShowClickListener {
    final FindActActivity activity;

    TypeSelectCallback(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowClick(int index) {
        activity.loadDetail(index);

    }
}
