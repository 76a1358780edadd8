/*
 * Closes the owning BlackListActivity when the title bar's left button is clicked.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class BlackListBackListener implements View.OnClickListener {
    final  BlackListActivity activity;

    BlackListBackListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
