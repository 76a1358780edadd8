/*
 * Click listener whose only action is to finish MessageEditActivity, closing the message editor.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class MessageEditCloseListener implements View.OnClickListener {
    final MessageEditActivity activity;

    MessageEditCloseListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
