/*
 * Runs when the clear-all dialog is confirmed. It deletes every stored message through messageDao,
 * empties the in-memory list, hides the footer and redraws the empty list. The left button does
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ClearConfirmListener implements DialogHelper2.ConfirmListener {
	final InfoDetailClearClickListener owner;

	ClearConfirmListener(InfoDetailClearClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick(String dlgInput) {
		// Storage deletion comes first because deleteAll is given the list's contents, and clear()
		// would leave nothing to pass.
		owner.activity.messageDao.deleteAll(owner.activity.messages);
		owner.activity.messages.clear();
		owner.activity.footerView.setVisibility(View.GONE);
		owner.activity.adapter.setComments(owner.activity.messages);
	}
}
