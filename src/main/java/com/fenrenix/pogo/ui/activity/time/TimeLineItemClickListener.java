/*
 * Item-click listener for TimeLineActivity with an empty body; media and text taps get their own
 * handling in TimeLineItemListener.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;
import android.widget.AdapterView;

class TimeLineItemClickListener implements AdapterView.OnItemClickListener {
	final TimeLineActivity activity;

	TimeLineItemClickListener(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
	}
}
