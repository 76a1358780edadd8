/*
 * Confirm-dialog callback for deleting one's own reply: the right button asks the adapter, reached
 * through the ReplyClickListener, to delete that reply of the post at position, while the left
 * button does nothing.
 */
package com.fenrenix.pogo.ui.adapter;

import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReplyDeleteCallback implements DialogHelper2.ConfirmListener {
	final ReplyClickListener parent;
	private final ReplyEntity replyEntity;
	private final int position;
	private final int positionReply;

	ReplyDeleteCallback(ReplyClickListener replyClickListener, ReplyEntity replyEntity, int position, int positionReply) {
		parent = replyClickListener;
		this.replyEntity = replyEntity;
		this.position = position;
		this.positionReply = positionReply;
	}

	@Override
	public void onRightClick(String str) {
		parent.parent.deleteReply(replyEntity, position, positionReply);
	}

	@Override
	public void onLeftClick() {

	}
}
