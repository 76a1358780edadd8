/*
 * Closes ChooseDateActivity when its close view is clicked, with no result set.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

class ChooseDateCloseClickListener implements View.OnClickListener
{
	final ChooseDateActivity	activity;

	ChooseDateCloseClickListener(ChooseDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
