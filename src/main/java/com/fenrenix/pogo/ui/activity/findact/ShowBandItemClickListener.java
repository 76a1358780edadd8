/*
 * Opens BandInfoActivity for a tapped bank row, passing its bid as chase_bid and requesting a
 * result under code 50001.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;

class ShowBandItemClickListener implements
		AdapterView.OnItemClickListener {
	final ShowBandActivity activity;

	ShowBandItemClickListener(ShowBandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		// Stores the tapped row on the activity, where it outlives this call and the launched
		// screen.
		activity.selectedIndex = position;
		Intent localIntent = new Intent(activity,
				BandInfoActivity.class);
		localIntent.putExtra("chase_bid", activity.bankList
				.get(position).bid);
		activity.startActivityForResult(localIntent,
				50001);
	}
}
