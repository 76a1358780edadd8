/*
 * After a successful delete, removes the reply at fragment.selectedIndex and refreshes the
 * adapter; failures leave the list unchanged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class ReplyDeleteCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment2	fragment;

	ReplyDeleteCallback(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNetworkError()
	{
	}

	@Override
	public void onException(Exception exception)
	{
	}

	@Override
	public void onSuccess(JsonObject joRes, JsonArray ja)
	{
		// Depends on replies keeping the same order between the item click that set selectedIndex
		// and this response.
		fragment.replies.remove(fragment.selectedIndex);
		fragment.replyAdapter.setReplies(fragment.replies);
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
	}
}
