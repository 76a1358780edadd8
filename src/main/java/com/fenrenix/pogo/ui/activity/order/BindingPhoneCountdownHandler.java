/*
 * Shows the countdown value from msg.arg1 on the activity's get-code button. At 0 or below it puts
 * back the resend text, makes the button clickable and calls cancelCountdown. Messages with other
 * what values are ignored.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Handler;
import android.os.Message;

class BindingPhoneCountdownHandler extends Handler {
	
	final BindingPhoneActivity activity;
	
	BindingPhoneCountdownHandler(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		// countdown
		case 0: {
			int countdown = msg.arg1;
			activity.btnGetCode.setText(countdown + "");
			if(countdown <= 0) {
				activity.btnGetCode.setText("重发验证码");
				activity.btnGetCode.setClickable(true);
				activity.cancelCountdown();
			}
			break;
		}
		}
	}
}
