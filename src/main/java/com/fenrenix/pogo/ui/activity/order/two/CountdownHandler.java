/*
 * Turns the countdown ticks posted by the activity's timer task into changes on the
 * verification-code button. A message with what 0 shows arg1 as the remaining seconds. At zero or
 * below, it restores the resend label, makes the button clickable and stops the timer.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final UnbundlingMobilePhoneActivity owner;

	CountdownHandler(final UnbundlingMobilePhoneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0: {
				int index = msg.arg1;
				owner.getCodeButton.setText("" + index);

				//倒计时结束
				if (index <= 0) {
					owner.getCodeButton.setText("重发验证码");
					owner.getCodeButton.setClickable(true);
					// stopCountdown also puts the seconds back to 120, so the next code request
					// starts a full countdown.
					owner.stopCountdown();
				}
				break;
			}
			default: {
				break;
			}
		}
	}
}
