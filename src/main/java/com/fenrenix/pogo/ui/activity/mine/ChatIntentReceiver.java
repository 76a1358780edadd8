/*
 * Receives broadcast chat messages. When one is addressed to the open target, it becomes the
 * current chat info and is appended to the list. The adapter is then refreshed, the chat is marked
 * read and the list moves to its end.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.ChatInfoEntity;

class ChatIntentReceiver extends BroadcastReceiver {

	final ChatActivity activity;
	
	ChatIntentReceiver(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		ChatInfoEntity entity = (ChatInfoEntity) intent.getSerializableExtra("chat-intent-entity");
		// Entities that are empty or addressed to any other uid are ignored.
		if ( ! JsonUtil.isEmpty(entity) && ChatActivity.targetUid.equals(entity.uid_to)) {

			activity.chatInfo = entity;
			ChatActivity.targetUid = entity.uid_to;
			activity.targetHeadImg = entity.uimg;
			activity.targetNick = entity.nick;
			activity.chatEntities.add(entity);

			activity.chatAdapter.setEntities(activity.chatEntities, activity.targetHeadImg);
			activity.markChatRead();
			// Selecting the adapter count moves the list to its end, bringing the new message into
			// view.
			activity.chatListView.setSelection(activity.chatAdapter.getCount());
		}
	}
}
