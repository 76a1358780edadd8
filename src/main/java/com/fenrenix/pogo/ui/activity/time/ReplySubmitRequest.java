/*
 * API callback for posting a comment: the response object is parsed into a ReplyEntity and
 * inserted at the front of detailEntity.cmt, then the screen is rebound, the input cleared and
 * toggleKeyboard(false) called.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.lang.reflect.Type;

class ReplySubmitRequest extends ApiCallbacks.ApiCallback {
	final TimeLineDetailsActivity activity;

	ReplySubmitRequest(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onException(Exception e) {

	}

	@Override
	public void onSuccess(JsonObject jsonobject, JsonArray jsonarray) {
		Gson gson = new Gson();
		Type type = new ReplyTypeToken(this).getType();
		ReplyEntity reply = (ReplyEntity) gson.fromJson(jsonobject, type);
		activity.replyEdit.setText("");
		// Index 0 puts the new comment first; cmt_num is then taken from the list size, so 5
		// comments before gives 6.
		activity.detailEntity.cmt.add(0, reply);
		activity.detailEntity.cmt_num = activity.detailEntity.cmt.size();
		activity.bindEntity(activity.detailEntity);
		activity.toggleKeyboard(false);
	}

	@Override
	public void onRequestError(String code, String msg) {
		
	}
}
