/*
 * Handles a favourite tap in BankSectionAdapter: it reads the row index from the view tag and
 * calls toggleFavor with 4 when isFavor is "1", otherwise with 2.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.BankEntity;

class CollectClickListener2 implements View.OnClickListener {
	final BankSectionAdapter owner;

	CollectClickListener2(BankSectionAdapter pinnedBankAdapter) {
		owner = pinnedBankAdapter;
	}

	@Override
	public void onClick(View view) {
		int i = ((Integer) view.getTag());
		BankEntity entity = (BankEntity) owner.entities.get(i);
		if (entity.isFavor.equals("1")) {
			owner.toggleFavor(i, 4);
		} else {
			owner.toggleFavor(i, 2);
		}
	}
}
