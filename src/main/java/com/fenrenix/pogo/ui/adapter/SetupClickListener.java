/*
 * Flips a setting row's isOpen between 1 and 0 when its switch area is clicked. It then redraws
 * the list, updates the entity through the adapter's dao and writes the matching preference.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.InfoSetupEntity;

class SetupClickListener implements View.OnClickListener {
	final SetupListAdapter adapter;

	SetupClickListener(SetupListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		InfoSetupEntity entity = adapter.items.get(position);
		entity.isOpen = entity.isOpen == 1 ? 0:1;
		adapter.notifyDataSetChanged();
		adapter.dao.update(entity);
		
		adapter.saveSetting(position, entity.isOpen);
	}
}
