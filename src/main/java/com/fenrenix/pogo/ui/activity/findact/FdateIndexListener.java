/*
 * Links ShowListAdapter clicks to FdateActActivity, passing the adapter position through
 * unchanged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.pogo.ui.adapter.ShowListAdapter;

/**
 * Forwards show clicks from the adapter to loadActDetail.
 */
class FdateIndexListener implements ShowListAdapter.OnShowClickListener
{
	final FdateActActivity	activity;

	FdateIndexListener(FdateActActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShowClick(int position)
	{
		activity.loadActDetail(position);
	}
}
