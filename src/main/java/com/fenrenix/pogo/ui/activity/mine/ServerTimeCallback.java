/*
 * Works out how much payment time the order has left once a reference time is known. It stores the
 * result on the order screen as whole minutes and leftover seconds for the countdown.
 */
package com.fenrenix.pogo.ui.activity.mine;

class ServerTimeCallback implements MyOrderConfirmationActivity.TickListener {
	final MyOrderConfirmationActivity activity;

	ServerTimeCallback(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onTick(long serverms) {
		activity.unusedCounter = activity.orderEntity.expired_time;
		long unused = activity.orderEntity.create_time * 1000L;
		long expiredms = activity.unusedCounter * 1000L;   // 过期时间
		// The local start time is recorded on every call, even when the server time is used.
		activity.localStartTime = System.currentTimeMillis();
		// prefer the server time; fall back to the local clock when it is unknown
		if (serverms != 0) {
			activity.startTime = expiredms - serverms;
			System.out.println("total_minute:" + activity.startTime);
		} else {
			activity.startTime = expiredms - activity.localStartTime;
		}

		long total_hour;
		// Example: 125000 ms left gives 125 seconds in total, that is 2 minutes and 5 seconds.
		// Zero or negative time shows 00:00.
		if (activity.startTime > 0) {
			total_hour = activity.startTime / 1000;
			activity.countdownMinutes = (int) activity.startTime / (1000 * 60);
			activity.countdownSeconds = (int) (total_hour % 60);
		} else {
			activity.countdownMinutes = 0;
			activity.countdownSeconds = 0;
		}
	}
}
