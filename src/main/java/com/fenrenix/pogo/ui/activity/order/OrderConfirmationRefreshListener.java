/*
 * Dialog listener whose right button submits the order again through submitOrder and ignores the
 * content argument. The left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class OrderConfirmationRefreshListener implements DialogHelper2.ConfirmListener {
		
		final OrderConfirmationActivity activity;
		
		OrderConfirmationRefreshListener(OrderConfirmationActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onRightClick(String content) {
			activity.submitOrder();
		}
		
		@Override
		public void onLeftClick() {
		}
}
