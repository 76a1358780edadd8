/*
 * Confirm-dialog listener for ChatActivity. The right button sends a follow request for the
 * current chat target and ignores the entered text. The left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ChatInputCallback implements DialogHelper2.ConfirmListener {

	final ChatActivity activity;
	
	ChatInputCallback(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onRightClick(String text) {
		
		activity.requestFollow("", ChatActivity.targetUid);
	}
	
	@Override
	public void onLeftClick() {
		
	}
}
