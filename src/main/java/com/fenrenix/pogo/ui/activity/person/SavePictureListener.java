/*
 * Starts saving the picture currently shown in the gallery through saveImage when the title-bar
 * save button is clicked.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

/**
 * PicturesActivity 中保存按钮的点击事件
 */
class SavePictureListener implements View.OnClickListener {
    final PicturesActivity activity;

    SavePictureListener(PicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveImage();
    }
}
