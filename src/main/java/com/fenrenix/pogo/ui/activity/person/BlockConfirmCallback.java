/*
 * Confirm-dialog listener that, on the right (confirm) button, sends a block request for the
 * viewed user and hands the reply to BlockResultCallback.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class BlockConfirmCallback implements DialogHelper2.ConfirmListener {
    final BlockClickListener clickListener;

    BlockConfirmCallback(BlockClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRightClick(String inputText) {
        String uid = clickListener.activity.otherId;
        LogUtils.debug("目标用户id-------", uid);
        // Action code 1 asks for a block, and the auth value is read from preferences on each
        // confirm; the unblock path sends 0 in the same call.
        PogoApi.getInstance().blackHandle(clickListener.activity, PrefsUtils.get("key-user-auth", ""),
                uid, 1, new BlockResultCallback(this));
    }

    @Override
    public void onLeftClick() {
    }
}
