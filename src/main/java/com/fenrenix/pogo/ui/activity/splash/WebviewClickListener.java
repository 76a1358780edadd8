/*
 * Left title-bar button of WebviewActivity: opens MainActivity with the same slide-from-bottom
 * transition the splash uses, then finishes the web page so back does not return to it.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.MainActivity;

class WebviewClickListener implements View.OnClickListener {
    final WebviewActivity webviewActivity;

    WebviewClickListener(WebviewActivity avt) {
        super();
        webviewActivity = avt;
    }

    @Override
    public void onClick(View view) {
        webviewActivity.startActivity(new Intent(webviewActivity, MainActivity.class));
        webviewActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        webviewActivity.finish();
    }
}
