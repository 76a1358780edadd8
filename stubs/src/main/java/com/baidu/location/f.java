/*
 * Stand-in for the Baidu location SDK's background service, whose class the real jar names "f"
 * (not served by any registry). The stand-in LocationClient works without it; started, it does
 * nothing.
 */
package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
