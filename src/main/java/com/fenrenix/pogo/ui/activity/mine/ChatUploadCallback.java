/*
 * Tracks the upload of a chat attachment. Progress updates the entity's percentage, refreshes the
 * list and stores the entity. A reply with code 200 passes the returned url to sendChatContent. A
 * failure or any other code marks the message failed.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonObject;
import com.fenrenix.library.a.UploadCallback;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.util.ToastUtil;

class ChatUploadCallback extends UploadCallback {

	final ChatActivity activity;
	/**
	 * The message being uploaded; its schedule field and send state are updated here.
	 */
	private final ChatInfoEntity entity;
	
	ChatUploadCallback(ChatActivity activity, ChatInfoEntity entity) {
		
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void onFailure(Exception exception) {
		
		exception.printStackTrace();
		ToastUtil.showToast(activity.sendErrorMessage);
		activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
	}
	@Override
	public void onSuccess(JsonObject jsonObject) {
		
		// Any code other than 200 marks the send state as failed.
		if (jsonObject.get("code").getAsInt() == 200) {
			
			// The success payload sits under msg, and its url field is handed on with the entity.
			jsonObject = jsonObject.get("msg").getAsJsonObject();
			String imgUrl = jsonObject.get("url").getAsString();
			activity.sendChatContent(entity, imgUrl);
		} else {
			activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
		}
	}
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		
		activity.chatEntities.remove(entity);
		// The percentage is rounded from the bytes written over the total; for example, 512 of
		// 2048 bytes gives 0.25 times 100, which is 25.
		entity.schedule = NumberUtils.roundToInt(((float) bytesWritten / totalSize) * 100);
		activity.chatEntities.add(entity);
		
		activity.chatAdapter.setEntities(activity.chatEntities, activity.targetHeadImg);
		// The percentage is stored on every progress call, so a reloaded list shows the last known
		// progress.
		Db4o.storeAll(new ChatInfoEntity[]{entity});
	}
}
