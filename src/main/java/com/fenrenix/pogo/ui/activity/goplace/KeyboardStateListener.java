/*
 * Copies the soft keyboard's visibility into the fragment's keyboardShown flag.
 * ReplyItemClickListener reads that flag to decide whether to toggle the keyboard open. Other
 * state codes are ignored.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

class KeyboardStateListener implements KeyboardListenLinearLayout.OnKeyboardStateListener {
	final PlaceReplyFragment owner;

	KeyboardStateListener(PlaceReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		switch (state) {
			// -3: keyboard shown
			case -3:
				owner.keyboardShown = true;
				break;
			// -2: keyboard hidden
			case -2:
				owner.keyboardShown = false;
				break;
			default:
				break;
		}
	}
}
