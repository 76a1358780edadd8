/*
 * Back click on the settings screen. It finishes that activity and nothing else.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class SetupBackClickListener implements View.OnClickListener {
	final SetupActivity activity;

	SetupBackClickListener(SetupActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
