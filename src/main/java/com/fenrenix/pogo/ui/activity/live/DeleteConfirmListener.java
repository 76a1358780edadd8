/*
 * Connects the reply-delete confirmation dialog to ReplyFragment. The right button asks the owner
 * to delete the reply at the list position captured when the dialog was built. The left button
 * does nothing, so cancelling leaves the list untouched.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.fenrenix.pogo.ui.util.DialogHelper2;

/**留言删除确认对话框，确认按钮的回调函数*/
class DeleteConfirmListener implements DialogHelper2.ConfirmListener {

    final ReplyFragment owner;

    /**
     * Index into the owner's reply list. It is fixed at construction, so it must still point at
     * the same row when the user confirms.
     */
    private final int position;

    DeleteConfirmListener(ReplyFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onRightClick(String inputContent) {

        owner.deleteReply(position);//留言删除方法
 
    }

    @Override
    public void onLeftClick() {
    }

}
