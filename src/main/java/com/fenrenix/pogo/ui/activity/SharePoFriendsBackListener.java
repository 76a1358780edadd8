/*
 * Back button handler that finishes the SharePoFriendsActivity it was created with.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

class SharePoFriendsBackListener implements View.OnClickListener
{
	final SharePoFriendsActivity activity;

	SharePoFriendsBackListener(SharePoFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
