/*
 * Handles a tap on a reply line under a post. When the reply at the tagged index was written by
 * the user_id in preferences, a confirmation dialog opens whose confirm button deletes it through
 * ReplyDeleteCallback; otherwise onReplyClick receives the reply index, the reply's author id and
 * nick, and the post position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.List;

class ReplyClickListener implements View.OnClickListener {
	final TimeLineAdapter parent;
	private final List entities;
	private final ReplyEntity reply;
	private final int position;

	ReplyClickListener(TimeLineAdapter timeLineAdapter, List entities, ReplyEntity entity, int position) {
		parent = timeLineAdapter;
		this.entities = entities;
		this.reply = entity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int positionReply = Integer.parseInt(v.getTag().toString());
		final ReplyEntity replyEntity = (ReplyEntity) entities.get(positionReply);
		if (PrefsUtils.get("user_id", "").equals(replyEntity.uid)) {
			DialogHelper2.getInstance().showDialogInfo(parent.activity, new DialogInfoEntity("系统提示", "确定删除该评论？", "取消", "确定"), new ReplyDeleteCallback(this,replyEntity,position,positionReply));
		} else {
			parent.listener.onReplyClick(positionReply, reply.uid, reply.nick, position);
		}
	}
}
