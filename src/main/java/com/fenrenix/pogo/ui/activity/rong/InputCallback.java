/*
 * Listener for a confirm dialog. Cancelling does nothing. Confirming calls changeFollow on
 * RongActivity with an empty first argument and the stored target id, and the dialog's text is not
 * used.
 */
package com.fenrenix.pogo.ui.activity.rong;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class InputCallback implements DialogHelper2.ConfirmListener {

    final RongActivity activity;
    private final String targetId;

    InputCallback(RongActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick(String s) {
        activity.changeFollow("", targetId);
    }
}
