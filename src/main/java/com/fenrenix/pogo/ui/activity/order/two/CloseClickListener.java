/*
 * Hides the soft keyboard for the focused window, then finishes the owning
 * UnbundlingMobilePhoneActivity; the activity installs it as the title bar's left button in
 * initTitle.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseClickListener implements View.OnClickListener {
	final UnbundlingMobilePhoneActivity owner;

	CloseClickListener(final UnbundlingMobilePhoneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden while the activity still has a focused window whose token can be
		// passed.
		final InputMethodManager imm = (InputMethodManager) owner.getSystemService(owner.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		owner.finish();
		owner.finish();
	}
}
