/*
 * Handles, on the UI thread, the messages posted by the loader and timer threads. Message 100
 * shows the freshly loaded advert through onImageReady, and message 102 opens MainActivity only
 * when arg1 is 1, so timers for earlier adverts have no effect.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.os.Handler;
import android.os.Message;

import com.fenrenix.pogo.ui.activity.MainActivity;

class SplashHandler extends Handler {
    final SplashActivity splashActivity;

    SplashHandler(SplashActivity avt) {
        super();
        splashActivity = avt;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            // 广告图片已就绪
            case 100:
                splashActivity.onImageReady();
                break;


            // 跳转下个页面
            case 102:
                int arg1 = message.arg1;

                // arg1 stays 0 when SplashDelayThread fires for an advert other than the last or
                // after a tap, and the message is then dropped.
                if (arg1 == 1) {
                    splashActivity.targetActivity = MainActivity.class;
                    splashActivity.startTargetActivity(splashActivity.targetActivity);
                }
                break;
            default:
                break;
        }
    }
}
