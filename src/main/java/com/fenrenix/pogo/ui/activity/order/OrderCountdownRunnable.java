package com.fenrenix.pogo.ui.activity.order;

import android.os.Message;

/** Posts a tick message to the activity handler once per second while the activity's flag is set. */
class OrderCountdownRunnable implements Runnable {

	final OrderConfirmationActivity activity;

	OrderCountdownRunnable(OrderConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The flag is read on every pass, so clearing it ends the loop within about one second; an
		// exception during sleep or send is printed and the loop continues.
		while (activity.isLoaded) {
			try {
				Thread.sleep(1000);
				Message ms2 = Message.obtain();
				ms2.what = 1;
				activity.countdownHandler.sendMessage(ms2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
