/*
 * Opens CargoDetailActivity for the clicked banner item. It passes the entity under "pass_detail"
 * with diff_from 2354 and waits for a result under request code 9807.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.CargoEntity;

class BuyCargoItemClickListener implements AdapterView.OnItemClickListener {

	final BuyCargoActivity activity;
	
	BuyCargoItemClickListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored while cargoList is empty.
		if(activity.cargoList.size() > 0)
		{
			CargoEntity obj = (CargoEntity) activity.bannerAdapter.getItem(position);
			// The adapter's item id is kept here, not the raw gallery position.
			activity.selectedLikePosition = (int) activity.bannerAdapter.getItemId(position);
			
			LogUtils.debug("banner-buyCargoActiviy===gid", obj.gid);
			Intent intent =new Intent(activity,CargoDetailActivity.class );
			intent.putExtra("diff_from", 2354);
			Bundle b=new Bundle();
			b.putSerializable("pass_detail", obj);
			intent.putExtras(b);
			activity.startActivityForResult(intent, 9807);
		}
	}
}
