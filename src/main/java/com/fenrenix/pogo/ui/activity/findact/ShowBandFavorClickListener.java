/*
 * Turns a favor tap on a bank row into toggleFavor, passing 4 when isFavor is "1" and 2 otherwise.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.pogo.ui.adapter.BankAdapter;

class ShowBandFavorClickListener implements BankAdapter.BankItemListener {
	ShowBandFavorClickListener(ShowBandActivity activity) {
		this.activity = activity;
	}

	final ShowBandActivity activity;

	@Override
	public void onFavorClick(int position) {
		if (activity.bankList.get(position).isFavor.equals("1")) {
			activity.toggleFavor(position, 4);
		} else {
			activity.toggleFavor(position, 2);
		}
	}
}
