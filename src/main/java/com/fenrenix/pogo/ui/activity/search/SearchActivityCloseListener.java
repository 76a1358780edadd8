/*
 * Finishes the given SearchActivity on click; initTitle installs it as the title bar's left
 * button.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.view.View;

class SearchActivityCloseListener implements View.OnClickListener
{
	final SearchActivity activity;
	
	SearchActivityCloseListener(SearchActivity a)
	{
		activity = a;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
