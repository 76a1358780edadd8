/*
 * Handles taps on a reply row, either opening the delete dialog through DeleteReplyDialogCallback
 * or pointing the comment box at the reply's author and opening the keyboard when needed.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.List;

class ReplyItemClickListener implements View.OnClickListener {
	final TimeLineDetailsActivity activity;
	private final List replies;

	ReplyItemClickListener(TimeLineDetailsActivity timelinedetailsactivity, List list) {
		activity = timelinedetailsactivity;
		replies = list;
	}

	public void onClick(View v) {
		int index = Integer.parseInt(v.getTag().toString());
		// As in ReplyAuthorClickListener, the view tag holds the reply's position in the list as
		// text.
		ReplyEntity reply = (ReplyEntity) replies.get(index);
		String userId = PrefsUtils.get("user_id", "");
		// own comment: offer to delete it; otherwise reply to its author
		if (userId.equals(reply.uid)) {
			DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "确定删除该评论？", "取消", "确定"),
					new DeleteReplyDialogCallback(this, reply));
		} else {
			activity.replyEdit.setHint("回复" + reply.nick + "：");
			activity.replyEdit.requestFocus();
			// replyToUid and replyToNick mark the target; KeyboardStateListener clears replyToUid
			// when the keyboard hides.
			activity.replyToUid = reply.uid;
			activity.replyToNick = reply.nick;
			// The toggle runs only while keyboardVisible says the keyboard is hidden, so it opens
			// the keyboard rather than closing it.
			if (!activity.keyboardVisible) {
				InputMethodManager imm = (InputMethodManager) activity.replyEdit.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
