/*
 * Closes the owning FeedbackActivity when the title bar's left button is clicked.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
