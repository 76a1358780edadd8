/*
 * Routes taps from the buy screen's cargo grid back into BuyCargoActivity. A heart tap hands the
 * item's gid and position to loadCargoByGid, and an item tap opens CargoDetailActivity for that
 * item. Both look up the item in displayedCargoList by the adapter position, so that position must
 * be a valid index into the list.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.CargoEntity;
import com.fenrenix.pogo.ui.adapter.CargoGridAdapter;

class BuyCargoAdapterListener implements CargoGridAdapter.CargoItemListener {

	final BuyCargoActivity activity;
	
	BuyCargoAdapterListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoveClick(int position) {
		
		String gid = activity.displayedCargoList.get(position).gid;
		activity.loadCargoByGid(gid,position);
	}
	
	@Override
	public void onItemClick(int position) {
		CargoEntity obj = activity.displayedCargoList.get(position);
		// Set before the detail screen starts, so it already holds this position when a result for
		// request code 1234 arrives.
		activity.selectedPosition = position;
		
		Intent intent =new Intent(activity,CargoDetailActivity.class );
		intent.putExtra("diff_from", 1102);
		
		LogUtils.debug("buyCargo-intcode", "1102");
		Bundle b=new Bundle();
		b.putSerializable("pass_detail", obj);
		intent.putExtras(b);
		activity.startActivityForResult(intent, 1234);
	}
}
