/*
 * Handles the user info reply that follows a rejected RongIM token. It saves the new token and
 * avatar in prefs, then reconnects through MainActivity with the same conversation arguments,
 * counting attempts in the activity's loginRetryCount. Failures of this request do nothing.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.Enmsg;
import com.fenrenix.pogo.util.ToastUtil;

class RongTokenRetryCallback extends ApiCallbacks.ApiCallback
{
	final RongConnectListener owner;
	private final String conversation;
	private final String conversationType;
	private final String targetId;

	RongTokenRetryCallback(RongConnectListener owner, String conversation, String conversationType, String targetId)
	{
		this.owner = owner;
		this.conversation = conversation;
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	@Override
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		Gson gson = new Gson();
		// The whole reply object is parsed as Enmsg; the reply needs token and img fields for the
		// next lines to store them.
		Enmsg enmsg = gson.fromJson(entity, new EnmsgTypeToken2(this).getType());
		// The token is saved first and then read back from prefs for the connect call.
		PrefsUtils.put("rongim_token", enmsg.token);

		PrefsUtils.put("user_img", enmsg.img);
		// reconnect with the new token, at most 10 attempts
		if (owner.activity.loginRetryCount < 10)
		{

			owner.activity.connectAndNavigate(PrefsUtils.get("rongim_token", "defult"), conversation, conversationType, targetId);
			// The count lives on the activity, so it carries across repeated rejections. If it
			// starts at 0, attempts 0 through 9 reconnect, and the next rejection reaches the
			// toast instead.
			owner.activity.loginRetryCount++;
		}
		else
		{
			ToastUtil.showToast("网络异常,请重新登录");
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
	}

	@Override
	public void onNetworkError()
	{
	}

	@Override
	public void onException(Exception e)
	{
	}
}
