/*
 * Click handler for the share button in the tour title bar; it opens the share choice dialog
 * through the activity.
 */
package com.fenrenix.pogo.ui.activity.tour;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final TourActivity activity;

    ShareClickListener(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
