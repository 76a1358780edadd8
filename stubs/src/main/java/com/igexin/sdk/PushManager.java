/* Stand-in for the Getui push SDK's PushManager (not served by any registry): there is no push service here, so no client id or message ever arrives. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }
}
