/*
 * Closes the picture gallery when its title-bar back button is clicked; nothing is saved or
 * returned to the caller.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * PicturesActivity 中取消按钮的点击事件
 */
class PicturesBackListener implements View.OnClickListener {
    final PicturesActivity activity;

    PicturesBackListener(PicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
