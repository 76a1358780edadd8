/*
 * Leaves the guide: starts MainActivity, stores false under the first-start key so later launches
 * skip the guide and show adverts, then finishes GuideActivity.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.ui.activity.MainActivity;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideClickListener(GuideActivity avt) {
        super();
        guideActivity = avt;
    }

    @Override
    public void onClick(View v) {
       guideActivity.startActivity(new Intent(guideActivity.getApplicationContext(), MainActivity.class));
        // This key must match the one read by SplashActivity.navigateNext and AdvertLoadThread.
        PrefsUtils.put("key-isfirst-start-3.0", false);
       guideActivity.finish();
    }
}
