/*
 * Click listener whose only action is to finish PictureOrGifActivity, closing the picture viewer.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class PictureCloseListener implements View.OnClickListener {
    final PictureOrGifActivity activity;

    PictureCloseListener(PictureOrGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
