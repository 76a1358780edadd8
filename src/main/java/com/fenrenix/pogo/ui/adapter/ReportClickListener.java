package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;

/**
 * Reports the post of parent.item, which is the row bound last, not always the row that was
 * tapped.
 */
class ReportClickListener implements View.OnClickListener {
	final TimeLineAdapter parent;

	ReportClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View arg0) {
		PogoApi.getInstance().timelineReport(parent.activity, true, PrefsUtils.get("key-user-auth", ""), parent.item.tid, new ReportCallback(this));
	}
}
