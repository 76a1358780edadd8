package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;

/**
 * Reports the post of the row being bound when the listener was made.
 */
class ReportClickListener implements View.OnClickListener {
	final TimeLineAdapter parent;
	private final String tid;

	ReportClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
		tid = timeLineAdapter.item.tid;
	}

	@Override
	public void onClick(View arg0) {
		PogoApi.getInstance().timelineReport(parent.activity, true, PrefsUtils.get("key-user-auth", ""), tid, new ReportCallback(this));
	}
}
