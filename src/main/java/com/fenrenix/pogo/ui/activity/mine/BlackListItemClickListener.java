/*
 * Opens the other-person screen when any blacklist row is tapped.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
	final BlackListActivity activity;

	BlackListItemClickListener(BlackListActivity a) {
		this.activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
		// The row position and id are ignored, so every row leads to the same call.
		activity.openOtherPerson();
	}
}
