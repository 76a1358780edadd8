/*
 * Sends any click to PictureOrGifActivity.access$5600 for the adapter's activity with false and
 * true; the clicked view is not used.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        PictureOrGifActivity.access$5600(holder.activity, false, true);

    }

    final PictureOrGifActivity.PictureAdapter holder;


    ToolbarClickListener(PictureOrGifActivity.PictureAdapter pictureAdapter) {
        this.holder = pictureAdapter;
    }
}
