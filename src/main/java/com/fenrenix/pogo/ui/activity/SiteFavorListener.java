/*
 * Adapter listener that passes the tapped site row position to SiteListCallback.toggleFavor, which
 * sends the follow toggle.
 */
package com.fenrenix.pogo.ui.activity;

import com.fenrenix.pogo.ui.adapter.FieldListAdapter2;

class SiteFavorListener implements FieldListAdapter2.OnFieldClickListener
{
	final SiteListCallback owner;

	SiteFavorListener(SiteListCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position)
	{
		owner.toggleFavor(position);
	}
}
