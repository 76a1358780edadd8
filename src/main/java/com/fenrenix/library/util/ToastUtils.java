package com.fenrenix.library.util;

import android.widget.Toast;

import com.fenrenix.library.Library;

public class ToastUtils {

    /**
     * This flag is stored but never read by show, so toasts appear regardless of it.
     */
    private static boolean debugEnabled = false;

    /**
     * Enable or disable toast notification.
     *
     * @param enabled Whether or not to enable
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Displays a Toast on the screen
     *
     * @param msg Message to show
     */
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Displays a Toast on the screen
     *
     * @param msg Message to show
     * @param length Length of message delay
     */
    public static void show(String msg, int length) {
        // Uses Library.context, which must be set before the first call.
        Toast.makeText(Library.context, msg, length).show();
    }
}
