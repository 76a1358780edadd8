/*
 * Static access to a private preferences file named gifstitch, holding the frame delay (default
 * 350), the output size (default MEDIUM) and a long GIF counter (default 0). preferences stays
 * null until init runs, so every getter and setter depends on init having been called first.
 * Setters use apply, which writes to disk in the background.
 */
package com.fenrenix.pogo.ui.util.gifstitch.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GIF settings kept in the app's preferences: the frame delay, the output size and the number of
 * GIFs made so far. init must run before the other members.
 */
public class GSSettings {

    /**
     * Output sizes, the longer side of a frame in dp.
     */
    public enum GIFOUTPUTSIZE {
        SMALL(200), MEDIUM(300), LARGE(400);

        private final int size;

        GIFOUTPUTSIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps this static field from holding on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences("gifstitch", Context.MODE_PRIVATE);
    }

    public static int getFrameDelay() {
        return preferences.getInt("frame-delay", 350);
    }

    public static void setFrameDelay(int delay) {
        preferences.edit().putInt("frame-delay", delay).apply();
    }

    public static GIFOUTPUTSIZE getOutputSize() {
        // The size is stored by enum name, and valueOf throws on a name that matches no constant.
        return GIFOUTPUTSIZE.valueOf(preferences.getString("output-size", GIFOUTPUTSIZE.MEDIUM.name()));
    }

    public static void setOutputSize(GIFOUTPUTSIZE size) {
        preferences.edit().putString("output-size", size.name()).apply();
    }

    public static long getGifCount() {
        return preferences.getLong("gif-count", 0L);
    }

    public static void setGifCount(long count) {
        preferences.edit().putLong("gif-count", count).apply();
    }
}
