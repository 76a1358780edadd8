/*
 * Handles the server answer to deleting a reply. On success it removes the reply from the post's
 * cmt list, sets cmt_num to that list's new size and redraws; network, request and exception
 * failures are only logged, leaving the list unchanged.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

class DeleteReplyCallback extends ApiCallbacks.ApiCallback {
	final TimeLineAdapter parent;
	private final int position;
	private final ReplyEntity entity;

	DeleteReplyCallback(TimeLineAdapter timeLineAdapter, int position, ReplyEntity entity) {
		parent = timeLineAdapter;
		this.position = position;
		this.entity = entity;
	}

	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.error("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject result, JsonArray data) {
		// position is the post index captured when the delete was requested, not read again from
		// any view.
		parent.entities.get(position).cmt.remove(entity);
		parent.entities.get(position).cmt_num = parent.entities.get(position).cmt.size();
		parent.notifyDataSetChanged();
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";" + "msg:" + msg);
	}
}
