/*
 * On a message with what 1, calls tickCountdown on the activity and then shows its hours, minutes
 * and seconds. Other messages are ignored. The tick runs first, so the text shows the values after
 * the tick.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Handler;
import android.os.Message;

class OrderTotalsHandler extends Handler {

	final OrderConfirmationActivity activity;
	
	OrderTotalsHandler(OrderConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 1) {
			activity.tickCountdown();
			activity.hoursView.setText(String.valueOf(activity.countdownHours));
			activity.minutesView.setText(String.valueOf(activity.countdownMinutes));
			activity.secondsView.setText(String.valueOf(activity.countdownSeconds));
		}
	}
}
