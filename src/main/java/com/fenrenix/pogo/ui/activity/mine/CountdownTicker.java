/*
 * Background loop that posts one message per second to the order screen's handler while
 * canChangeTicket stays true. Reaching 00:00 in the handler clears that flag, which ends the loop.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Message;

class CountdownTicker implements Runnable {
	final MyOrderConfirmationActivity activity;

	CountdownTicker(MyOrderConfirmationActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
        while (activity.canChangeTicket) {
            try {
                Thread.sleep(1000);
                
                // Example with remainingSeconds 5: ticks one to five send what 1, and from the
                // sixth second on every message is what 2. A value of zero or less never sends
                // what 2.
                activity.pollCount++;
                Message m = Message.obtain();
                m.what = 1;
                // once the remaining time has passed, ask for a reload instead of a tick
                if(activity.pollCount > activity.remainingSeconds && activity.remainingSeconds > 0) {
                	m.what = 2;
                }
                activity.uiHandler.sendMessage(m);
            } catch (Exception e) {
            	// Any exception, interruption included, is only logged and the loop goes on.
            	e.printStackTrace();
            }
        }
    }
}
