/*
 * Per-advert timer: three seconds after an advert is shown it posts message 102. Only for the last
 * advert in imageUrls, and only if none was tapped, it sets arg1 to 1 so SplashHandler opens
 * MainActivity.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.os.Message;

import com.fenrenix.pogo.NewPogo;

class SplashDelayThread extends Thread {
    final SplashActivity splashActivity;
    private final int index; // the advert this timer was started for

    SplashDelayThread(SplashActivity avt) {
        super();
        splashActivity = avt;
        // Captured at start because AdvertLoadThread moves currentIndex on to the next advert in
        // the meantime.
        index = avt.currentIndex;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            Message message = Message.obtain();
            message.what = 102;
            if (index == splashActivity.imageUrls.size() - 1) {
                if (!NewPogo.initialized){
                    message.arg1 = 1;
                }
            }
            splashActivity.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
