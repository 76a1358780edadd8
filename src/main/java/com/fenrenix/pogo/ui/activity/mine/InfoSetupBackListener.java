/*
 * Closes the owning InfosetupActivity when the title bar's left button is clicked.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class InfoSetupBackListener implements View.OnClickListener {
    final InfosetupActivity activity;

    InfoSetupBackListener(InfosetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
