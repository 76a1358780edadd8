/*
 * Click handler that finishes the OrderDetailsPageActivity passed to its constructor, closing the
 * order details screen.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

//--------------------点击关闭订单详情页--------------------
class OrderDetailsFinishListener implements View.OnClickListener{
	
	final OrderDetailsPageActivity activity;

	OrderDetailsFinishListener(OrderDetailsPageActivity a) {
		activity = a;
		
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
