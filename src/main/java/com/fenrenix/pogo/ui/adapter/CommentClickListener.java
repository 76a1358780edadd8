/*
 * Handles the comment button of a post: it always collapses the tagged post first, then opens
 * LoginActivity when no auth token is stored under key-user-auth, or else calls onCommentClick
 * with the position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;

class CommentClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	CommentClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		parent.collapse(position);
		if(JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", ""))) {
			Intent intent=new Intent(parent.activity,LoginActivity.class);
			parent.activity.startActivity(intent);
		}else {
			parent.listener.onCommentClick(position);
		}
	}
}
