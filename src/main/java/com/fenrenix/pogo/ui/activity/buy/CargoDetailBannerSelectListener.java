/*
 * Keeps the detail screen's banner dots in step with its gallery. The selected position is taken
 * modulo the dot count, so a gallery position beyond the dot count still maps to one dot; for
 * example, position 7 with 3 dots selects dot 1. Only that dot is marked selected.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class CargoDetailBannerSelectListener implements AdapterView.OnItemSelectedListener {

	final CargoDetailActivity activity;
	
	CargoDetailBannerSelectListener(CargoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

			if(activity.bannerDots.size() > 0)
			{
				activity.bannerPosition = position % activity.bannerDots.size();
				activity.bannerIndex = (int) activity.bannerAdapter.getItemId(position);
				
				for(int i=0; i < activity.bannerDots.size(); i++)
				{
					ImageView dotTemp = activity.bannerDots.get(i);
					if(activity.bannerPosition == i)
						dotTemp.setSelected(true);
					else
						dotTemp.setSelected(false);
				}
			}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
