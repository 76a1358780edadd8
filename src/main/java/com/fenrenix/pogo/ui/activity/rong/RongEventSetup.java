/*
 * Process-wide holder for the group map and the pending location callback, both read by
 * RongConfigurator. getInstance lazily makes a bare instance with no context. init replaces it
 * with one that has a context and preferences and registers SosoLocationProvider with RongIM. A
 * location request stores its callback here before starting SOSOLocationActivity, so it can be
 * read back through getLocationCallback.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.HashMap;

public class RongEventSetup {

    public Context context;
    private HashMap<String, Group> groups;

    private static RongEventSetup instance;
    private SharedPreferences preferences;

    private RongIM.LocationProvider.LocationCallback locationCallback;

    /**
     * Not synchronized. An instance created here before init has a null context and null
     * preferences until init replaces it.
     */
    public static RongEventSetup getInstance() {

        if (instance == null) {
            instance = new RongEventSetup();
        }
        return instance;
    }

    private RongEventSetup() {

    }

    private RongEventSetup(Context context) {
        this.context = context;
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        RongIM.setLocationProvider(new SosoLocationProvider());//sosoMap
    }

    public static void init(Context context) {
        instance = new RongEventSetup(context);
    }

    public HashMap<String, Group> getGroups() {
        return groups;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    class SosoLocationProvider implements RongIM.LocationProvider {

        @Override
        public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
            // 上下文，启动地理位置第三方页面的地方。
            // 位置信息回传的回调。
            RongEventSetup.getInstance().setLocationCallback(locationCallback);
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            // NEW_TASK is required because the supplied context may not be an Activity, and
            // Android rejects startActivity from a non-Activity context without this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
