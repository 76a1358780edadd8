/*
 * Opens the tapped advert's page in WebviewActivity, passing the redirectUrls entry at
 * currentIndex as the "url" extra, then finishes the splash.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.NewPogo;

class AdvertClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    AdvertClickListener(SplashActivity avt) {
        super();
        splashActivity = avt;
    }

    @Override
    public void onClick(View view) {
        // The flag stops AdvertLoadThread from posting further adverts and keeps SplashDelayThread
        // from ordering the switch to MainActivity.
        NewPogo.initialized = true;
        Intent intent = new Intent(splashActivity, WebviewActivity.class);
        intent.putExtra("url", splashActivity.redirectUrls.get(splashActivity.currentIndex));
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
