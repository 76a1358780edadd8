/*
 * Calls PictureOrGifActivity.access$5600 on the adapter's activity with false and true for every
 * click, whichever view was tapped.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class ToolbarTapListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        PictureOrGifActivity.access$5600(holder.activity, false, true);
    }


    final PictureOrGifActivity.PictureAdapter holder;


    ToolbarTapListener(PictureOrGifActivity.PictureAdapter pictureAdapter) {
        this.holder = pictureAdapter;
    }
}
