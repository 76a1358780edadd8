/*
 * Handles taps on the reply list. Position 0 is the header, so a reply row at position p is
 * replies.get(p - 1); for example, position 3 is replies.get(2). Tapping the header clears the
 * reply target, and tapping another user's reply targets that user; both open the keyboard if it
 * is hidden. Tapping your own reply, where fid equals the stored "user_id", stores its index and
 * rid, opens the delete dialog and clears the target. Positions past replies.size(), which are the
 * footers, do nothing.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final PlaceReplyFragment owner;

	ReplyItemClickListener(PlaceReplyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final EditText edit = (EditText) owner.getActivity().findViewById(R.id.et_act_placeinfo_edit);
		edit.setHint("写留言");
		if (position == 0) {
			// toggleSoftInput would close a keyboard that is already open, so it is called only
			// when the keyboard is hidden.
			if (!owner.keyboardShown) {
				((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			((PlaceInfoActivity) owner.getActivity()).setReplyTarget("", "");
		} else if (position != 0 && owner.replies != null && position <= owner.replies.size() && !owner.replies.get(position - 1).fid.equals(PrefsUtils.get("user_id", ""))) {
			if (!owner.keyboardShown) {
				((InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			String toUserId = owner.replies.get(position - 1).fid;
			String toUserName = owner.replies.get(position - 1).fnick;
			((PlaceInfoActivity) owner.getActivity()).setReplyTarget(toUserId, toUserName);
		} else if (position != 0 && owner.replies != null && position <= owner.replies.size() && owner.replies.get(position - 1).fid.equals(PrefsUtils.get("user_id", ""))) {
			// own reply: offer to delete it
			owner.pendingDeleteIndex = position - 1;
			// The reply id must be stored before the dialog opens, because the confirm button
			// reads it.
			owner.pendingReplyId = owner.replies.get(position - 1).rid;
			owner.showDeleteDialog();
			((PlaceInfoActivity) owner.getActivity()).setReplyTarget("", "");
		}
	}
}
