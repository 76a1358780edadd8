/*
 * Runs on the looper that created it and updates ChatImageActivity's counter once a delayed check
 * confirms the page has settled.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

class PageChangeHandler extends Handler {
    final ChatImagePageListener owner;

    PageChangeHandler(ChatImagePageListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skips the update when the settled page is already shown, so several threads that finish
        // on the same index update the counter only once.
        if(owner.lastIndex!=owner.activity.currentIndex){
            owner.lastIndex = owner.activity.currentIndex;
            ChatImageActivity.requestUpdateCounter(owner.activity, owner.activity.currentIndex);
        }
    }
}
