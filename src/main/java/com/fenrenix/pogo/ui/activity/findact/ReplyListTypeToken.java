/*
 * Subclassing TypeToken keeps List<ReplyEntity> in the generic superclass, which getType() returns
 * for Gson.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<ReplyEntity>>
{
	final ReplyListCallback	fragment;

	ReplyListTypeToken(ReplyListCallback fragment)
	{
		this.fragment = fragment;
	}
}
