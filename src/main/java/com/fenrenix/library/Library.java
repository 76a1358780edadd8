/*
 * Runs once at application start to publish app-wide static handles: the context, the default
 * preferences, resources, package name and display metrics. It then derives horizontal and
 * vertical scale factors against a design size, which subclasses supply through getDesignSize.
 * Both factors are saved to preferences on the first launch and read back on later launches, so
 * the values first computed stay fixed. Other code reads these statics, which are only valid after
 * onCreate has run.
 */
package com.fenrenix.library;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.fenrenix.library.util.PrefsUtils;

public abstract class Library extends Application {
    public static Context context;
    public static SharedPreferences preferences;
    public static Resources resources;
    public static String packageName;
    public static DisplayMetrics displayMetrics;
    /**
     * Defaults for the design size, replaced in onCreate when getDesignSize returns exactly two
     * values.
     */
    private static float designWidth = 640, designHeight = 960;
    public static float screenWidthScale = 1, screenHeightScale = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        resources = getResources();
        packageName = getPackageName();
        displayMetrics = getResources().getDisplayMetrics();
        float[] designSize = getDesignSize();
        if(designSize.length == 2)
            setDesignSize(designSize[0], designSize[1]);
        // Reading back -1, the default passed in, means no width scale has been saved yet. The
        // shorter screen side is divided by the design width, so 1080x1920 in portrait gives 1080
        // / 640 = 1.6875.
        if (PrefsUtils.get("screenWidthScale", -1f) == -1) {
            screenWidthScale = displayMetrics.widthPixels < displayMetrics.heightPixels ?
                    displayMetrics.widthPixels / designWidth : displayMetrics.heightPixels / designWidth;
            PrefsUtils.put("screenWidthScale", screenWidthScale);
        } else {
            screenWidthScale = PrefsUtils.get("screenWidthScale", 1f);
        }
        if (PrefsUtils.get("screenHeightScale", -1f) == -1) {
            // Uses the longer screen side over the design height: 1920 / 960 = 2 for a 1080x1920
            // screen in either orientation.
            screenHeightScale = displayMetrics.widthPixels < displayMetrics.heightPixels ?
                    displayMetrics.heightPixels / designHeight : displayMetrics.widthPixels / designHeight;
            PrefsUtils.put("screenHeightScale", screenHeightScale);
        } else {
            screenHeightScale = PrefsUtils.get("screenHeightScale", 1f);
        }
    }

    /**
     * Subclasses override this to change the design size; an array whose length is not 2 keeps
     * 640x960.
     */
    protected float[] getDesignSize(){
        return new float[]{640.0F, 960.0F};
    }

    /**
     * Writes shared statics, so the change applies to every later scale computation.
     */
    protected void setDesignSize(float w, float h) {
        designWidth = w;
        designHeight = h;
    }

}
