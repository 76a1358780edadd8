/*
 * Click handler that closes the TimeLineActivity it holds by calling finish() on it.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class TimeLineBackListener implements View.OnClickListener {
	final TimeLineActivity activity;

	TimeLineBackListener(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
