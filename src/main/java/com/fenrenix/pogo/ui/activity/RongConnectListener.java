/*
 * Reacts to the RongIM connect result for MainActivity. On success it registers listeners, sends
 * message 3 to the activity's handler and, in "conversation" mode, opens RongActivity with the
 * conversation, type and target id. When the token is rejected, it requests user data carrying a
 * new token and hands the retry to RongTokenRetryCallback.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.rong.RongActivity;
import com.fenrenix.pogo.ui.activity.rong.RongConfigurator;

import io.rong.imlib.RongIMClient;

class RongConnectListener extends RongIMClient.ConnectCallback
{
	final MainActivity activity;
	/**
	 * Mode string. Only the value "conversation" opens a chat screen; any other value just
	 * completes the connect.
	 */
	private final String conversation;
	private final String conversationType;
	private final String targetId;

	RongConnectListener(MainActivity activity, String conversation, String conversationType, String targetId)
	{
		this.activity = activity;
		this.conversation = conversation;
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	@Override
	public void onSuccess(String userId)
	{
		startConversation(userId);
	}

	@Override
	public void onTokenIncorrect()
	{
		// token rejected: request a new one and reconnect
		PogoApi.getInstance().userNickImg(activity, PrefsUtils.get("key-user-auth", ""), PrefsUtils.get("user_id", ""), new RongTokenRetryCallback(this, conversation, conversationType, targetId));
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode)
	{
	}

	public void startConversation(String userId)
	{
		RongConfigurator.getInstance().registerListeners();
		// Message 3 is handled by MainActivity's handler and is sent whatever the mode.
		activity.handler.sendEmptyMessage(3);
		// A null conversation throws here.
		if (conversation.equals("conversation"))
		{
			final Intent intent = new Intent(activity, RongActivity.class);
			intent.putExtra("DEMO_COVERSATION", conversation);
			intent.putExtra("DEMO_COVERSATIONTYPE", conversationType);
			intent.putExtra("DEMO_TARGETID", targetId);
			System.out.println(conversation);
			activity.startActivity(intent);
		}
	}
}
