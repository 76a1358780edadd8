/*
 * Closes the WeChat pay screen it was built for when clicked; that screen uses it for its
 * title-bar left button.
 */
package com.fenrenix.pogo.wxapi;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    FinishOnClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
