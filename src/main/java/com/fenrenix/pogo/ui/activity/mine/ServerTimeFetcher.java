/*
 * Fetches the current time from an HTTP Date header, stores it on the order screen and passes it
 * to the tick listener, which works out the remaining time.
 */
package com.fenrenix.pogo.ui.activity.mine;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

class ServerTimeFetcher implements Runnable {
	final MyOrderConfirmationActivity activity;
	private final MyOrderConfirmationActivity.TickListener callback;

	ServerTimeFetcher(MyOrderConfirmationActivity a, MyOrderConfirmationActivity.TickListener listener) {
		this.activity = a;
		this.callback = listener;
	}
	
	// reads the current time from the Date header of a public page
	@Override
	public void run() {
		try {
			URL url = new URL("http://open.baidu.com/special/time/" );  
			HttpURLConnection uc = (HttpURLConnection)url.openConnection();
			// getDate returns 0 when the header is missing, which the listener treats as unknown
			// and replaces with the local clock.
			activity.serverSyncTime = uc.getDate();
			// The listener runs on this same worker thread.
			callback.onTick(activity.serverSyncTime);
			Date date1 = new Date(activity.serverSyncTime);
			System.out.println(date1 + ", "+ date1.getHours() + "时"
					+ date1.getMinutes() + "分" + date1.getSeconds() + "秒");

		} catch (Exception e) {
			// On a network failure the error is only logged, and the listener is never called.
			e.printStackTrace();
		}
    }
}
