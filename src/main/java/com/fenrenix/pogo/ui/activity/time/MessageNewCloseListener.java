/*
 * Click listener whose only action is to finish MessageEditNewActivity, closing that editor
 * screen.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class MessageNewCloseListener implements View.OnClickListener {
    final MessageEditNewActivity activity;

    MessageNewCloseListener(MessageEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
