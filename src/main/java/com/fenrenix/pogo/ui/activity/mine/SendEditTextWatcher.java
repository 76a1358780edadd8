/*
 * Watches ChatActivity's input and toggles the activity's sendOkButton and sendAddButton so that
 * exactly one of them shows.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the input holds text, and the add button while it is empty.
 */
class SendEditTextWatcher implements TextWatcher {
	final ChatActivity activity;

	SendEditTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, including text set by code, so clearing the input after sending
		// brings the add button back. Spaces count as text.
		boolean empty = s.length() == 0;
		activity.sendOkButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.sendAddButton.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
