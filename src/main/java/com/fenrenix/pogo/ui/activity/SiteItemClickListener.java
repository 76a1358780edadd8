/*
 * Opens PlaceInfoActivity for the tapped site row, passing that site's id as the "chase_sid"
 * extra.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;

class SiteItemClickListener implements AdapterView.OnItemClickListener
{
	final SiteListCallback owner;

	SiteItemClickListener(SiteListCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row position indexes owner.sites, the same hot-then-all list the adapter was built
		// from.
		FieldEntity entity = owner.owner.sites.get(position);
		Intent intent = new Intent(owner.owner.getActivity(), PlaceInfoActivity.class);
		intent.putExtra("chase_sid", entity.id);
		owner.owner.startActivity(intent);
	}
}
