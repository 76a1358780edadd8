/*
 * Opens GradeShowActivity for the sign at the position reported by SignListAdapter's click
 * callback, passing that sign's aid as grade_act.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;

import com.fenrenix.pogo.ui.adapter.SignListAdapter;

class SignClickListener implements SignListAdapter.OnSignClickListener {
	final SignActivity activity;

	SignClickListener(SignActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(int pos) {
		Intent intent = new Intent(activity, GradeShowActivity.class);
		intent.putExtra("grade_act", activity.signs.get(pos).aid);
		activity.startActivity(intent);
	}
}
