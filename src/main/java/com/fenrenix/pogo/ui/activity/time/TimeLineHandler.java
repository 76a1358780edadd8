/*
 * Handler bound to TimeLineActivity whose handleMessage body is empty, so it ignores every message
 * it receives.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.os.Handler;
import android.os.Message;

class TimeLineHandler extends Handler {
	final TimeLineActivity activity;

	TimeLineHandler(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	public void handleMessage(Message msg) {
	}
}
