/*
 * Closes FdateActActivity when its close view is clicked.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class FdateCloseClickListener implements View.OnClickListener
{
	final FdateActActivity	activity;

	FdateCloseClickListener(FdateActActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
