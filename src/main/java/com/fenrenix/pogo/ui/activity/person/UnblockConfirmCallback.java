/*
 * Confirm-dialog listener for unblocking: on the right button it sends the block request with
 * action code 0 for the viewed user and passes the reply to UnblockResultCallback.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class UnblockConfirmCallback implements DialogHelper2.ConfirmListener {
    final BlockClickListener clickListener;

    UnblockConfirmCallback(BlockClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onRightClick(String inputText) {
        // 取消拉黑
        String uid = clickListener.activity.otherId;
        // The auth value comes from preferences under key-user-auth, read again on each confirm.
        PogoApi.getInstance().blackHandle(clickListener.activity, PrefsUtils.get("key-user-auth", ""),
                uid, 0, new UnblockResultCallback(this));
    }

    @Override
    public void onLeftClick() {
    }
}
