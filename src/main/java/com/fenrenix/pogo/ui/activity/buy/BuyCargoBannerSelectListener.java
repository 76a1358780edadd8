/*
 * Keeps the buy screen's banner indicator dots in step with the banner gallery. On each selection
 * it records the position, takes the adapter's item id as headerIndex, and marks only the dot at
 * that index as selected.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class BuyCargoBannerSelectListener implements AdapterView.OnItemSelectedListener {

	final BuyCargoActivity activity;
	
	BuyCargoBannerSelectListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
			// Until any dots exist, a selection changes nothing.
			if(activity.bannerDots.size() > 0)
			{
				activity.bannerPosition = position;
				activity.headerIndex = (int) activity.bannerAdapter.getItemId(position);
				
				for(int i=0; i < activity.cargoList.size(); i++)
				{
					ImageView dotTemp = activity.bannerDots.get(i);
					if(activity.headerIndex == i)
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
