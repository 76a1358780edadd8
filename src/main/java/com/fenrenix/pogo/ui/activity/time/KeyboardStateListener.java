/*
 * Tracks the soft keyboard for TimeLineDetailsActivity, keeping keyboardVisible current for
 * ReplyItemClickListener.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

class KeyboardStateListener implements KeyboardListenLinearLayout.OnKeyboardStateListener {
	final TimeLineDetailsActivity activity;

	KeyboardStateListener(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	@Override
	public void onKeyboardStateChanged(int code) {
		// -3: keyboard shown, -2: keyboard hidden (reply target is reset)
		switch (code) {
		case -3:
			activity.keyboardVisible = true;
			break;
		// On hide, the reply target set by ReplyItemClickListener is dropped: the hint returns to
		// the plain prompt and replyToUid is emptied, so an earlier target does not carry over.
		case -2:
			activity.keyboardVisible = false;
			activity.replyEdit.setHint("写留言");
			activity.replyEdit.requestFocus();
			activity.replyToUid = "";
			break;
		default:
			break;
		}
	}
}
