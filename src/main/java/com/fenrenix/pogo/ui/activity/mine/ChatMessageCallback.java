/*
 * Maps the outcome of sending a chat message onto that message's send state in ChatActivity.
 * Success marks it sent. Each failure path marks it failed and shows a toast: a network hint, the
 * exception text, or the server message.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.util.ToastUtil;

/**
 * 发送消息的回调方法
 */
class ChatMessageCallback extends ApiCallbacks.ApiCallback {

	final ChatActivity activity;
	/**
	 * The message whose state this request updates; it is passed back to updateSendState on every
	 * outcome.
	 */
	private final ChatInfoEntity entity;

	ChatMessageCallback(ChatActivity activity, ChatInfoEntity entity) {
		
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void onNetworkError() {

		ToastUtil.showToast("请检查网络状态");
		activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
	}

	@Override
	public void onException(Exception e) {

		ToastUtil.showToast(e.toString());
		activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
	}

	@Override
	public void onSuccess(final JsonObject resultObject, final JsonArray resultArray) {
		
		activity.updateSendState(ChatInfoEntity.STATE_SENDED, entity);
	}

	@Override
	public void onRequestError(final String code, final String msg) {

		// Both branches set the error state. They differ only in the toast, which falls back to a
		// fixed text when the server message is empty.
		if(StringUtils.isEmpty(msg)){

			LogUtils.error("not 200,msg is null.msg = >"+msg);
			activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
			ToastUtil.showToast("操作有误");
		} else{

			LogUtils.error("not 200,msg===>"+msg);
			activity.updateSendState(ChatInfoEntity.STATE_SEND_ERROR, entity);
			ToastUtil.showToast(msg);
		}
	}
}
