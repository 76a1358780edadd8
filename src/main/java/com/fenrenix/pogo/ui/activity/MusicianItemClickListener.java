/*
 * Opens BandInfoActivity for a tapped musician row, passing that entry's id as the "chase_bid"
 * extra.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;

class MusicianItemClickListener implements AdapterView.OnItemClickListener
{
	final MusicianListCallback owner;

	MusicianItemClickListener(MusicianListCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row position indexes owner.musicians directly, the same hot-then-all list the
		// adapter was built from.
		BankEntity entity = (BankEntity)owner.owner.musicians.get(position);
		Intent intent = new Intent(owner.owner.getActivity(), BandInfoActivity.class);
		intent.putExtra("chase_bid", entity.id);
		owner.owner.startActivity(intent);
	}
}
