/*
 * Click handler that closes the ClickZanPersonActivity it was built with by calling finish() on
 * it.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

class ClickZanPersonBackListener implements View.OnClickListener {
	final ClickZanPersonActivity activity;

	ClickZanPersonBackListener(ClickZanPersonActivity clickzanpersonactivity) {
		super();
		activity = clickzanpersonactivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
