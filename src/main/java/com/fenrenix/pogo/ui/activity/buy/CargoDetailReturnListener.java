/*
 * On click, hands the detail screen's current cargo back to the screen that started it, as the
 * "return" extra with RESULT_OK, and then finishes. When JsonUtil.isEmpty reports cargo as empty,
 * the click does nothing and the screen stays open.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;

class CargoDetailReturnListener implements View.OnClickListener {

	final CargoDetailActivity activity;
	
	CargoDetailReturnListener(CargoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View neighbors) {
		if (!JsonUtil.isEmpty(activity.cargo) ) {
            Intent intent = new Intent(activity,BuyCargoActivity.class );
			Bundle b=new Bundle();
			b.putSerializable("return", activity.cargo);
			intent.putExtras(b);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
