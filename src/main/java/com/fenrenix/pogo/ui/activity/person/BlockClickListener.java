/*
 * Click handler for the block toggle on another user's profile: it asks for confirmation in a
 * dialog, and the confirm callback it picks then sends the block or unblock request.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class BlockClickListener implements View.OnClickListener {
    final OtherPersonActivity activity;

    BlockClickListener(OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No user has been loaded yet, so there is no block state to toggle.
        if (activity.user == null) {
            return;
        }
        // isBlack equal to "1" means already blocked, so the dialog offers unblocking; any other
        // value offers blocking.
        if (activity.user.isBlack.equals("1")) {
            // 取消拉黑
            DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity(
                    "系统提示", "您确认取消拉黑？", "取消", "确认"), new UnblockConfirmCallback(this));
        } else {
            // 拉黑
            DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "您确认将此人拉黑？", "取消", "确认"),
                    new BlockConfirmCallback(this));
        }
    }
}
