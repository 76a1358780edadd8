/* Stand-in for the Umeng update SDK's DownloadingService (not served by any registry): no update is found, so it downloads nothing. */
package com.umeng.common.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
