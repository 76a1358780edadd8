/*
 * Forwards a favourite tap to BankAdapter's listener, using the row index that bindView stored as
 * the view's Integer tag.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

class BankFavorClickListener implements View.OnClickListener {
	final BankAdapter adapter;

	BankFavorClickListener(BankAdapter bankAdapter) {
		adapter = bankAdapter;
	}

	@Override
	public void onClick(View view) {
		int location = (Integer) view.getTag();
		adapter.listener.onFavorClick(location);
	}
}
