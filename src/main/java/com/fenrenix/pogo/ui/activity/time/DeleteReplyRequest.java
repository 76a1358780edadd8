/*
 * API callback for deleting one reply: on success it drops that reply from the shown entry's
 * comment list and rebinds the screen, while network, exception and request errors are only
 * logged.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

class DeleteReplyRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;
	private final ReplyEntity reply;

	DeleteReplyRequest(TimeLineDetailsActivity timelinedetailsactivity, ReplyEntity replyentity) {
		super();
		activity = timelinedetailsactivity;
		reply = replyentity;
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
	public void onSuccess(JsonObject jsonobject, JsonArray jsonarray) {
		activity.detailEntity.cmt.remove(reply);
		// The count is recomputed from the list size instead of being decremented, so it always
		// equals what is shown; for example, 4 comments left gives cmt_num 4.
		activity.detailEntity.cmt_num = activity.detailEntity.cmt.size();
		activity.bindEntity(activity.detailEntity);
	}

	@Override
	public void onRequestError(String code, String msg) {
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
