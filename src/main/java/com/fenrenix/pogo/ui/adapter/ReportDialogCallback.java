/*
 * Dialog callback after a report succeeds: the right button finishes the adapter's activity,
 * reached through the callback chain; the left button does nothing.
 */
package com.fenrenix.pogo.ui.adapter;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReportDialogCallback implements DialogHelper2.ConfirmListener {
	final ReportCallback parent;

	ReportDialogCallback(ReportCallback reportCallback) {
		parent = reportCallback;
	}

	@Override
	public void onRightClick(String str) {
		parent.parent.parent.activity.finish();
	}

	@Override
	public void onLeftClick() {
	}
}
