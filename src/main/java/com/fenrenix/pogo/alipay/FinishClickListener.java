/*
 * Click listener that closes the given order activity whenever its view is tapped.
 */
package com.fenrenix.pogo.alipay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final OrderAlipayActivity activity;
	
	FinishClickListener(OrderAlipayActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
	}

}
