/*
 * Turns the ticker's messages into UI updates. A what 1 message advances the countdown and redraws
 * minutes and seconds as two digits, and a what 2 message reloads the order. At 00:00 the handler
 * hides the pay and revise controls, marks the order closed and clears canChangeTicket, which ends
 * the ticker loop.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyOrderCountdownHandler extends Handler {
	final MyOrderConfirmationActivity activity;
	private String minuteText;
	private String secondText;
	private int closedFlag = 0;

	MyOrderCountdownHandler(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if(msg.what == 1) {
			// The activity advances its own counters first, and the text below reads the new
			// values.
			activity.tickCountdown();
	        
	        // Example: 7 minutes shows as 07 and 12 as 12. Seconds are padded the same way.
	        if(activity.countdownMinutes < 10) {
				minuteText = "0" + activity.countdownMinutes; 
	        	activity.minutesText.setText(minuteText+"");
	        } else {
	        	activity.minutesText.setText(activity.countdownMinutes+"");
	        }
	        
	        if(activity.countdownSeconds < 10) {
	        	secondText = "0" + activity.countdownSeconds;
	        	activity.secondsText.setText(secondText+"");
	        } else {
	        	activity.secondsText.setText(activity.countdownSeconds+"");
	        }
	        
	        // close the order only once, when the countdown reaches zero
	        if( activity.countdownMinutes == 0 && activity.countdownSeconds == 0 && (closedFlag == 0)) {
	        	activity.reviseButtonOne.setVisibility(View.GONE);
	        	activity.orderStatusText.setText("订单已关闭");
	        	// Clearing this flag is what stops the background ticker loop.
	        	activity.canChangeTicket = false;
	        	activity.countdownView.setVisibility(View.GONE);
	        	activity.payButton.setVisibility(View.GONE);
	    		activity.payLayout.setVisibility(View.GONE);
	        	closedFlag = 1;
	        }
	        
		} else if(msg.what == 2) {
			activity.loadOrderData();
		}
	};
}
