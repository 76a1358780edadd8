/*
 * The right button opens the dialer with the activity's service number filled in after tel:, and
 * ACTION_DIAL leaves placing the call to the user. orderEntity must already be set, because it is
 * read without a null check.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.net.Uri;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ServiceDialListener implements DialogHelper2.ConfirmListener {
		
		final OrderConfirmationActivity activity;
		
		ServiceDialListener(OrderConfirmationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRightClick(String content) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ activity.orderEntity.getServiceNum()));
			activity.startActivity(intent);
		}
		
		@Override
		public void onLeftClick() {
		}
}
