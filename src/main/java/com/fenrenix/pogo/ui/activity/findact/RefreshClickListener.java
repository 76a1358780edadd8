package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

/**
 * Despite the name, a click opens the date picker instead of reloading.
 */
class RefreshClickListener implements View.OnClickListener {
    final FindActActivity activity;

    RefreshClickListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openChooseDate();

    }
}
