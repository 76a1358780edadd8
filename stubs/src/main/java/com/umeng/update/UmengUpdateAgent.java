/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (not served by any registry). There is no
 * update server: a check finds no update and tells the listener so (status 1) on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    /** Only an update found would pop up; none is found. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void forceUpdate(Context context) {
        final UmengUpdateListener answer = listener;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer.onUpdateReturned(NO_UPDATE, null);
                }
            });
        }
    }

    /** Shows the dialog for a found update; none is ever found, so there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
