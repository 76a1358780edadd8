/*
 * Closes the other person's profile screen when its back button is clicked, returning to the
 * previous screen.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * OtherPersonActivity 中返回按钮的点击事件
 */
class OtherPersonBackListener implements View.OnClickListener {
    final OtherPersonActivity activity;

    OtherPersonBackListener(OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
