/*
 * Runnable that stores one chat entity through Db4o.storeAll, wrapped in a one-element array. The
 * thread it runs on is chosen by whoever runs it.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatInfoEntity;

/**
 * 将消息存入数据库的任务
 */
class SaveChatEntityTask implements Runnable {

	final ChatActivity activity;
	private final ChatInfoEntity entity;
	
	SaveChatEntityTask(ChatActivity activity, ChatInfoEntity entity) {
		
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void run() {
		
		Db4o.storeAll(new ChatInfoEntity[]{entity});
	}
}
