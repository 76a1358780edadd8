/*
 * Stand-in for the Baidu location SDK's BDNotifyListener (not served by any registry): the hook for
 * a "near this place" alert. The stand-in LocationClient takes no such alerts, so it is never called.
 */
package com.baidu.location;

public class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
