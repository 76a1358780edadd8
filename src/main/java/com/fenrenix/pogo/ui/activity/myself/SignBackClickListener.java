/*
 * Finishes the SignActivity passed at construction whenever its title left button is clicked.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.view.View.OnClickListener;

class SignBackClickListener implements OnClickListener {
	final SignActivity activity;

	SignBackClickListener(SignActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
