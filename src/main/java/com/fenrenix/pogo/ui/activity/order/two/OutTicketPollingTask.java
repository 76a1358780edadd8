/*
 * Runnable holding its OutTicketActivity; run only posts message 1 and leaves the UI work to the
 * handler.
 */
package com.fenrenix.pogo.ui.activity.order.two;

/**
 * Runs off the main thread once the order is shown and asks the screen's handler to slide the pay
 * panel in (message 1).
 */
class OutTicketPollingTask implements Runnable {
	final OutTicketActivity activity;

	OutTicketPollingTask(OutTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
