/*
 * Runnable that, from whatever thread runs it, posts message 1024 to the fragment's uiHandler, so
 * the handling happens on that handler's thread.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Message;

class RefreshRunnable implements Runnable {

    final HomeFragment activity;

    RefreshRunnable(HomeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.uiHandler.obtainMessage(1024);
        activity.uiHandler.sendMessage(msg);
    }
}
