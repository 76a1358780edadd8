/*
 * Click handler that opens BlackListActivity from the RongActivity it was built with. It keeps no
 * state other than that activity.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.mine.BlackListActivity;

class BlackListClickListener implements View.OnClickListener {

    final RongActivity activity;

    BlackListClickListener(RongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }
}
