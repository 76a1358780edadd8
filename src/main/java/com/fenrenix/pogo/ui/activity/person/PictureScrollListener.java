/*
 * Keeps the activity's index in step with the page the user swipes to, so that a later save writes
 * the picture currently on screen; scroll offsets and scroll state changes are ignored.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.support.v4.view.ViewPager;

class PictureScrollListener implements ViewPager.OnPageChangeListener {
    final PicturesActivity activity;

    PictureScrollListener(PicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.index = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
