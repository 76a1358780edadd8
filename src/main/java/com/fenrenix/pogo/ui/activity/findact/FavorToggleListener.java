/*
 * Flips a band's isFavor flag on click, records the action in fragment.favorType, asks
 * fragment.favorBand to send it, and updates the selected look of the row and divider.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

import java.util.List;

class FavorToggleListener implements View.OnClickListener
{
	final ActInfoFragment	fragment;
	private final List<BandOrSiteDetailEntity>	bands;
	private final TextView	titleView;
	private final LinearLayout	layout;
	private final View		divider;

	FavorToggleListener(ActInfoFragment fragment, List<BandOrSiteDetailEntity> bands, TextView titleView, LinearLayout layout, View divider)
	{
		this.fragment = fragment;
		this.bands = bands;
		this.titleView = titleView;
		this.layout = layout;
		this.divider = divider;
	}

	@Override
	public void onClick(View v)
	{
		// The tag is the index into bands, and that entry becomes fragment.siteDetail.
		int position = (Integer) v.getTag();
		fragment.siteDetail = bands.get(position);
		// The flag changes locally before favorBand runs; a value other than "0" or "1" leaves
		// everything untouched.
		if (fragment.siteDetail.isFavor.equals("0"))
		{
			fragment.siteDetail.isFavor = "1";
			// 2 is set when turning the flag on, and FavorCountCallback later reports it as "1";
			// turning the flag off sets 4.
			fragment.favorType = 2;
			fragment.favorBand(position, titleView);
			layout.setSelected(true);
			divider.setSelected(true);
			titleView.setTextColor(fragment.context.getResources().getColor(R.color.act_findact_title_pressed));
		}
		else if (fragment.siteDetail.isFavor.equals("1"))
		{
			fragment.siteDetail.isFavor = "0";
			fragment.favorType = 4;
			fragment.favorBand(position, titleView);
			// Both branches apply the same pressed title color; only the selected state differs.
			layout.setSelected(false);
			divider.setSelected(false);
			titleView.setTextColor(fragment.context.getResources().getColor(R.color.act_findact_title_pressed));
		}
	}
}
