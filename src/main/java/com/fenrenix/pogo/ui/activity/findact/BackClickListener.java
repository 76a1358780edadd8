/*
 * Finishes the owning FindActActivity on any click of the view it is attached to.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FindActActivity activity;

    BackClickListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
