/*
 * Confirm-dialog callback: the right-hand button asks the TimeLineDetailsActivity, reached through
 * the given ReplyItemClickListener, to delete the held reply, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteReplyDialogCallback implements DialogHelper2.ConfirmListener {
	final ReplyItemClickListener listener;
	private final ReplyEntity reply;

	DeleteReplyDialogCallback(ReplyItemClickListener reShowDetailsListener, ReplyEntity replyentity) {
		listener = reShowDetailsListener;
		reply = replyentity;
	}

	@Override
	public void onRightClick(String result) {
		listener.activity.deleteReply(reply);
	}

	@Override
	public void onLeftClick() {
	}
}
