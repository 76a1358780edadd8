/*
 * Closes the chase-band screen when its back control is clicked, by finishing the
 * ChaseBandActivity passed in at construction.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChaseBandActivity activity;

    BackClickListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
