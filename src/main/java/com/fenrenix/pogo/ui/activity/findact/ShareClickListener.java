/*
 * Opens the share dialog for the show held by ActInfoActivity's current fragment and hands the
 * user's choice to ShareCallback.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class ShareClickListener implements View.OnClickListener
{
	final ActInfoActivity activity;

	ShareClickListener(ActInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ShowEntity show = null;
		// Any fragment that is not an ActInfoFragment is cast to ActInfoFragment2.
		if (activity.getCurrentFragment() instanceof ActInfoFragment)
			show = ((ActInfoFragment) activity.getCurrentFragment()).getShow();
		else
			show = ((ActInfoFragment2) activity.getCurrentFragment()).getShowInfo();
		// No dialog opens while the show is still null, that is, before the details have loaded.
		if (show != null)
		{
			DialogHelper2.getInstance().showCommonSelectDialog(
					activity,
					new CommonDialogSelectEntity(activity.getResources().getString(R.string.share_to_wx_platform), activity.getResources().getString(R.string.share_to_wx_friends), activity
							.getResources().getString(R.string.share_to_sns), activity.getResources().getString(R.string.share_cancel)),
					new ShareCallback(this,show));
		}
	}
}
