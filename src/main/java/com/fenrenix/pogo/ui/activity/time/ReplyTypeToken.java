/*
 * TypeToken subclass giving Gson the ReplyEntity type for the parse in ReplySubmitRequest; it
 * keeps that request.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

class ReplyTypeToken extends TypeToken<ReplyEntity> {
	final ReplySubmitRequest request;

	ReplyTypeToken(ReplySubmitRequest replysubmitrequest) {
		super();
		request = replysubmitrequest;
	}
}
