/*
 * Click handler that closes the photo screen by calling finish on the activity it was built with.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final PhotoActivity activity;

	FinishClickListener(final PhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}

}
