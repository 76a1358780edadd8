/*
 * Listener for the dialog saying the installed WeChat is too old to pay; both handlers are empty,
 * so nothing else happens.
 */
package com.fenrenix.pogo.wxapi;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class UpdateVersionDialogCallback implements DialogHelper2.ConfirmListener {
    final WXPayEntryActivity activity;
    UpdateVersionDialogCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {}
    @Override
    public void onRightClick(String inputResult) {}
}
