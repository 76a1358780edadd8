/*
 * Click handler for photo items in PictureOrGifActivity.PictureAdapter.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class PhotoTagClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The tag must hold an integer string, and it indexes gifViews, imageViews and
        // gifPlayButtons in parallel; access$5600 is then called with true, true.
        int i = Integer.parseInt(view.getTag().toString());
        PictureOrGifActivity.access$5700(this.holder.activity, i, this.holder.gifViews[i], this.holder.imageViews[i], this.holder.gifPlayButtons[i]);
        PictureOrGifActivity.access$5600(this.holder.activity, true, true);

    }

    final PictureOrGifActivity.PictureAdapter holder;

    PhotoTagClickListener(PictureOrGifActivity.PictureAdapter pictureAdapter) { holder = pictureAdapter; }
}
