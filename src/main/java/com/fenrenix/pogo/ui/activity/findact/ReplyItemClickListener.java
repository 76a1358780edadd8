/*
 * Handles taps on reply rows. A reply by another user sets up a reply to that user, while the
 * user's own reply opens the delete dialog.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;

class ReplyItemClickListener implements AdapterView.OnItemClickListener
{
	final ActInfoFragment2	fragment;

	ReplyItemClickListener(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> partent, View v, int position, long id)
	{
		EditText mReplyET = (EditText) fragment.getActivity().findViewById(R.id.et_fra_personmsg_send);
		// The hint is reset first, so a tap on a footer or on an own reply clears an earlier
		// reply-to hint; positions at or past replies.size() fail both checks below.
		mReplyET.setHint("写留言");
		// 给点击条目对应的用户回复
		if (fragment.replies != null && position < fragment.replies.size() && !fragment.replies.get(position).fid.equals(PrefsUtils.get("user_id", "")))
		{
			// Opens the keyboard only when it is down, because toggleSoftInput would otherwise
			// close it.
			if (!fragment.keyboardShown)
			{
				InputMethodManager imm = (InputMethodManager) mReplyET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			// The replyToId set here is sent by postReply and cleared by ReplyPostCallback
			// afterwards.
			fragment.replyUserId = fragment.replies.get(position).fid;
			fragment.replyToId = fragment.replyUserId; // 记录评论用户id
			fragment.replyNick = fragment.replies.get(position).fnick;
			mReplyET.setHint("回复：" + fragment.replyNick);
		}
		else if (fragment.replies != null && position < fragment.replies.size() && fragment.replies.get(position).fid.equals(PrefsUtils.get("user_id", "")))
		{ // 删除自己的评论
			// deleteReplyId and selectedIndex must both be set before the dialog opens, because
			// deleteReply and ReplyDeleteCallback read them later.
			fragment.deleteReplyId = fragment.replies.get(position).rid;
			fragment.selectedIndex = position;
			fragment.showDeleteDialog();
			fragment.replyUserId = "";
			fragment.replyNick = "";
		}
	}
}
