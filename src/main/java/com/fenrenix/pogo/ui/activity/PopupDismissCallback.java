/*
 * Confirm-dialog listener whose left button does nothing and whose right button calls AppManager's
 * dismiss; the preDownload argument and the fragment reference go unused.
 */
package com.fenrenix.pogo.ui.activity;

import com.fenrenix.pogo.ui.util.AppManager;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class PopupDismissCallback implements DialogHelper2.ConfirmListener {

    final HomeFragment activity;

    PopupDismissCallback(HomeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick(String preDownload) {
        AppManager.getInstance().dismiss();
    }

}
