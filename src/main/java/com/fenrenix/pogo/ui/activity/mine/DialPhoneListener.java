/*
 * The right button opens the phone dialer prefilled with the order's service number. The left
 * button does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DialPhoneListener implements DialogHelper2.ConfirmListener {
	final MyOrderConfirmationActivity activity;

	DialPhoneListener(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onRightClick(String params) {
		// ACTION_DIAL only shows the number and leaves the call to the user.
		Intent i =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +activity.orderInfo.serviceNum));
		activity.startActivity(i);
	}

	@Override
    public void onLeftClick() {
    }
}
