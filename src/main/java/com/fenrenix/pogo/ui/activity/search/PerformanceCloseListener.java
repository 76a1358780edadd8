/*
 * Finishes the given SearchPerformanceActivity on click; initTitle installs it as the title bar's
 * left button.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.view.View;

class PerformanceCloseListener implements View.OnClickListener
{
	final SearchPerformanceActivity activity;
	
	PerformanceCloseListener(SearchPerformanceActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
