/*
 * Handles a favor tap on a band row by calling the activity's cancelFavor with that row's position
 * and a code. The code is 4 when the band's isFavor is "1" and 2 for any other value.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.util.Log;

import com.fenrenix.pogo.ui.adapter.BankAdapter;

class AttentionBandFavorClickListener implements BankAdapter.BankItemListener {
	final AttentionBandActivity activity;

	AttentionBandFavorClickListener(AttentionBandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFavorClick(int position) {

		if (activity.bandList.get(position).isFavor.equals("1"))
			activity.cancelFavor(position, 4);
		else
			activity.cancelFavor(position, 2);
		Log.d("点击的是", position + "");

	}
}
