/*
 * Finishes a reply post. Every outcome clears replyToId so the next post is a plain comment, and a
 * success reloads page 1 for actId.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class ReplyPostCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment2	fragment;

	ReplyPostCallback(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNetworkError()
	{
		fragment.replyToId = "";
	}

	@Override
	public void onException(Exception exception)
	{
		fragment.replyToId = "";
	}

	@Override
	public void onSuccess(JsonObject joRes, JsonArray ja)
	{
		fragment.replyToId = "";
		// Skips the reload when the screen is no longer attached.
		if (fragment.getActivity() != null)
		{
			fragment.loadReplyPage(fragment.actId, 1);
		}
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
		fragment.replyToId = "";
	}
}
