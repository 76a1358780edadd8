package com.fenrenix.library.util;

import android.util.Log;

import com.fenrenix.library.Library;

public class LogUtils {

    private static boolean debugEnabled = false;

    /**
     * Enable or disable debug level logging.
     *
     * @param enabled Whether or not to enable debugging
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Sends a debug message to the Log
     *
     * @param msg Message to send to the log
     */
    public static void debug(String msg) {
        debug("", msg);
    }

    /**
     * Sends an error message to the Log
     *
     * @param msg Message to send to the log
     */
    public static void error(String msg) {
        error("", msg);
    }

    /**
     * Sends an info message to the Log
     *
     * @param msg Message to send to the log
     */
    public static void info(String msg) {
        info("", msg);
    }

    /**
     * Sends a debug message to the Log
     *
     * @param prefix Prefix for the message
     * @param msg Message to send to the log
     */
    public static void debug(String prefix, String msg) {
        // Every level, including error and info, is suppressed unless debug logging has been
        // enabled.
        if (!debugEnabled) {
            return;
        }
        // The tag is read from the "app_name" string resource on every call, so Library.resources
        // must be set before any enabled log call.
        Log.d(">>>" + Library.resources.getString(ParcelUtil.getStringId("app_name")) + "<<<", prefix + " >> " + msg);
    }

    /**
     * Sends an error message to the Log
     *
     * @param prefix Prefix for the message
     * @param msg Message to send to the log
     */
    public static void error(String prefix, String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.e(">>>" + Library.resources.getString(ParcelUtil.getStringId("app_name")) + "<<<", prefix + " >> " + msg);
    }

    /**
     * Sends an info message to the log
     */
    public static void info(String prefix, String msg) {
        if (!debugEnabled) {
            return;
        }
        Log.i(">>>" + Library.resources.getString(ParcelUtil.getStringId("app_name")) + "<<<", prefix + " >> " + msg);
    }

}
