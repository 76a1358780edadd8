/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry). No device or
 * Baidu service is asked: each fix is read from a settings file, the one the system property
 * "baidu.location.file" names, else stubs/location.properties under the working directory (keys
 * longitude, latitude, city, address; UTF-8), and handed to the registered listeners on the main
 * thread. While started, a fix follows every scan span (when it is 1000 ms or more).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = readFix("all".equals(option.addrType));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                // When the file can't be read, listeners hear nothing; the real SDK still calls
                // onReceiveLocation, with an error code in the location type.
                if (fix != null) {
                    listener.onReceiveLocation(fix);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context goes unused; the real client binds its location service with it.
     */
    public LocationClient(Context context) {
    }

    /** The settings file needs no access key. */
    public void setAK(String ak) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    /** Asks for a fix now; a client that is not started answers nothing. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private static BDLocation readFix(boolean withAddress) {
        String path = System.getProperty("baidu.location.file", "stubs/location.properties");
        Properties fix = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            fix.load(in);
        } catch (IOException e) {
            Log.w("LocationClient", "no fix: " + e);
            return null;
        }
        return new BDLocation(Double.parseDouble(fix.getProperty("longitude")),
                Double.parseDouble(fix.getProperty("latitude")),
                withAddress ? fix.getProperty("city") : null, withAddress ? fix.getProperty("address") : null);
    }
}
