/*
 * Opens BandInfoActivity for the band whose list index is stored in the clicked view's tag.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;

import java.util.List;

class BandClickListener implements View.OnClickListener
{
	final ActInfoFragment	fragment;
	private final List<BandOrSiteDetailEntity>	bands;

	BandClickListener(ActInfoFragment fragment, List<BandOrSiteDetailEntity> bands)
	{
		this.fragment = fragment;
		this.bands = bands;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be an Integer index into bands; the chosen entry is also kept in
		// fragment.bandDetail.
		int position = (Integer) v.getTag();
		fragment.bandDetail = bands.get(position);
		Intent intent = new Intent(fragment.getActivity(), BandInfoActivity.class);
		intent.putExtra("chase_bid", fragment.bandDetail.bid);
		fragment.startActivity(intent);
	}
}
