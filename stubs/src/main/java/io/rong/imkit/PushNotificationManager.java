/*
 * Stand-in for the Rong IM kit's PushNotificationManager (not served by any registry). The app
 * posts its own notification for a push, and no push arrives here, so the kit shows none.
 */
package io.rong.imkit;

import io.rong.notification.PushNotificationMessage;

public class PushNotificationManager {

    private static final PushNotificationManager instance = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public void onReceivePush(PushNotificationMessage message) {
    }
}
