/*
 * TypeToken subclass whose getType() gives List<HeaderEntity>, the generic type Gson needs in
 * LikeListRequest; it keeps that request.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.HeaderEntity;

import java.util.List;

class LikeListTypeToken extends TypeToken<List<HeaderEntity>> {
	final LikeListRequest request;

	LikeListTypeToken(LikeListRequest likelistrequest) {
		super();
		request = likelistrequest;
	}
}
