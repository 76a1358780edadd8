/*
 * Waits 500 ms after a page change and signals PageChangeHandler only if the selected page is
 * still the same, which debounces fast swipes.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;

class PageDelayThread extends Thread {
    final ChatImagePageListener owner;
    private final Handler pageHandler;

    PageDelayThread(ChatImagePageListener owner, Handler pageHandler) {
        this.owner = owner;
        this.pageHandler = pageHandler;
    }

    @Override
    public void run() {
        // Records the index at the moment of the change. If the user swipes from 2 to 3 to 4
        // within 500 ms, only the thread started for 4 still sees a match and sends a message.
        int lastIndex = owner.activity.currentIndex;
        try {
            sleep(500);
            if (lastIndex == owner.activity.currentIndex) {
                pageHandler.sendEmptyMessage(0);
            }
        } catch (InterruptedException e) {
            // An interrupted wait sends no message, so that page change produces no counter
            // update.
            e.printStackTrace();
        }
    }
}
