/*
 * Sends message 1024 to the activity's handler; BuyCargoActivity posts it in onResume.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.os.Message;

class HandlerMessageRunnable implements Runnable {

	final BuyCargoActivity activity;
	HandlerMessageRunnable(BuyCargoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage(1024);
		activity.handler.sendMessage(msg);
	}
}
