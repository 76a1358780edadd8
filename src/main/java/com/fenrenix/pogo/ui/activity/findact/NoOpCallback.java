/*
 * Ignores every outcome of its request, including errors and exceptions.
 * ActInfoFragment2.loadReplies uses it, so that request changes nothing on screen.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class NoOpCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment2	fragment;

	NoOpCallback(ActInfoFragment2 fragment)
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
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
	}
}
