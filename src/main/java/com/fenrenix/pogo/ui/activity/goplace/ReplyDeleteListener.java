/*
 * Listens to the delete-confirmation dialog. The right button sends the delete request for the
 * reply the fragment has pending, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReplyDeleteListener implements DialogHelper2.ConfirmListener {
	final PlaceReplyFragment owner;

	ReplyDeleteListener(PlaceReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRightClick(String code) {
		owner.requestDeleteReply();
	}

	@Override
	public void onLeftClick() {
	}
}
