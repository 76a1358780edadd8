/*
 * Reacts when the ViewPager in PictureOrGifActivity selects a page. Only onPageSelected does any
 * work; the scroll callbacks are empty.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.support.v4.view.ViewPager;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    final PictureOrGifActivity activity;

    PicturePageChangeListener(PictureOrGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // For each newly selected page, the bars are made visible, the entity at that position is
        // shown, and then GIF playback is stopped, in that order.
        this.activity.setBarsVisible(true, false);
        this.activity.showEntity(paramInt);
        this.activity.stopGifPlayback();
    }
}
