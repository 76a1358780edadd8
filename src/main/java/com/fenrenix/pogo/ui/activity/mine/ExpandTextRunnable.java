/*
 * Cuts the pay explanation to three lines and shows its more button only when the text is longer
 * than that.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class ExpandTextRunnable implements Runnable {
	final MyOrderConfirmationActivity activity;

	ExpandTextRunnable(MyOrderConfirmationActivity a) {
		this.activity = a;
	}
	
	@Override
	public void run() {
		// getLineCount is zero until the TextView is laid out, so this must run after layout.
		if (activity.payExplainText.getLineCount() <= 3) {
			activity.payExplainMoreButton.setVisibility(View.GONE);
		} else {
			activity.payExplainText.setMaxLines(3);
			activity.payExplainMoreButton.setVisibility(View.VISIBLE);
		}
	}
}
