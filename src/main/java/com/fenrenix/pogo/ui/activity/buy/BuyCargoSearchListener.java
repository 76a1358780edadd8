/*
 * Opens SearchCargoActiviy from the buy screen when its view is clicked, without waiting for a
 * result.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.view.View;

class BuyCargoSearchListener implements View.OnClickListener {

	final BuyCargoActivity activity;
	
	BuyCargoSearchListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent =new Intent(activity,SearchCargoActiviy.class );
		activity.startActivity(intent);
	}
}
