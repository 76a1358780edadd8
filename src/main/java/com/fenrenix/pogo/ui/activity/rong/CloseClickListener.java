/*
 * Click handler that finishes the RongActivity passed to its constructor, which closes that
 * screen.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RongActivity activity;

    CloseClickListener(RongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
