/*
 * Deletes one private conversation after the user confirms. It removes the row from the Db4o
 * store, lowers the stored unread total, drops the row from the in-memory list, refreshes the
 * adapter and broadcasts notice-receiver.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteChatHistoryListener implements
		DialogHelper2.ConfirmListener {
	private final int position;
	final PrivateChatItemLongClickListener parent;

	/**
	 * The position is the row index captured at the long press, so it must still match the
	 * conversations list when the dialog is confirmed.
	 */
	DeleteChatHistoryListener(PrivateChatItemLongClickListener p, int position) {
		this.parent = p;
		this.position = position;
	}

	@Override
	public void onRightClick(String params) {
		// With an empty list, confirming does nothing.
		if (!JsonUtil.isEmpty(parent.activity.conversations)) {
			ChatHistoryEntity entity = parent.activity.conversations
					.get(position);
			Db4o.delete2(parent.activity.conversations.get(position));
			// lower the unread counter by this conversation's unread messages, never below zero
			int count = PrefsUtils.get(
					PushMessageReceiver.buildUserScopedKey("push-message-num"),
					0);
			// Example: a stored total of 3 and 5 unread gives 0, and a total of 7 and 2 unread
			// gives 5.
			PrefsUtils
					.put(PushMessageReceiver
							.buildUserScopedKey("push-message-num"),
							count - entity.unReadNum < 0 ? 0 : count
									- entity.unReadNum);

			// The entity was read before this removal because its unread count was needed above.
			parent.activity.conversations.remove(position);
			parent.activity.adapter.setChats(parent.activity.conversations);

			parent.activity.sendBroadcast(new Intent("notice-receiver"));
		}
	}

	@Override
	public void onLeftClick() {
	}
}
