/*
 * Tracks the selected pager position for ChatImageActivity and refreshes the position counter only
 * after the selection has stayed the same for a short delay.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.support.v4.view.ViewPager;

class ChatImagePageListener implements ViewPager.OnPageChangeListener {
    final ChatImageActivity activity;
    /**
     * Last index shown in the counter; it starts at -1 so the first settled page always triggers
     * an update.
     */
    int lastIndex;

    ChatImagePageListener(ChatImageActivity owenr) {
        this.activity = owenr;
        this.lastIndex = -1;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // currentIndex is updated at once so the save button uses the new page, while the counter
        // update is left to the delayed check.
        activity.currentIndex = i;
        // The Handler is created on the thread that delivers page callbacks, so the counter is
        // later updated on that thread's looper instead of on PageDelayThread.
        Handler pageHandler = new PageChangeHandler(this);
        new PageDelayThread(this,pageHandler).start();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
