/*
 * Click listener that ends the AboutActivity it was built with, whatever view it is attached to.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

/**
 * Closes the about screen.
 */
class AboutCloseListener implements View.OnClickListener
{
	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
