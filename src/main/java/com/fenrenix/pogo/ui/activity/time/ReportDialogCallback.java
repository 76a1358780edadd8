/*
 * Callback of the report-success dialog: the right-hand button finishes the
 * TimeLineDetailsActivity held by ReportRequest, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReportDialogCallback implements DialogHelper2.ConfirmListener {
	final ReportRequest request;

	ReportDialogCallback(ReportRequest reportrequest) {
		super();
		request = reportrequest;
	}

	@Override
	public void onRightClick(String result) {
		request.activity.finish();
	}

	@Override
	public void onLeftClick() {
	}
}
