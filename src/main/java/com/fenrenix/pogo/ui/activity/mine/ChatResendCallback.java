/*
 * Confirm-dialog listener for a chat message. The right button passes the captured entity back to
 * ChatActivity.sendMessage, reached through the owning ChatItemListener. The left button does
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class ChatResendCallback implements DialogHelper2.ConfirmListener {

	final ChatActivity.ChatItemListener owner;
	private final ChatInfoEntity entity;
	
	ChatResendCallback(ChatActivity.ChatItemListener listener, ChatInfoEntity entity) {
		
		owner = listener;
		this.entity = entity;
	}
	
	@Override
	public void onRightClick(String text) {
		
		owner.activity.sendMessage(entity);
	}
	
	@Override
	public void onLeftClick() {
		
	}
}
