/*
 * Deletes one message after the long-press dialog is confirmed. The stored row is removed through
 * messageDao, then the same index is removed from the in-memory list and the adapter is redrawn.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteCommentConfirmListener implements DialogHelper2.ConfirmListener {
	final InfoDetailLongClickListener owner;
	private final int position;

	DeleteCommentConfirmListener(InfoDetailLongClickListener owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick(String dlgInput) {
		if (!JsonUtil.isEmpty(owner.activity.messages)) {
			// The DAO delete must run before remove(position), because the entity is fetched by
			// index and remove shifts the list.
			owner.activity.messageDao.deleteOne(owner.activity.messages.get(position));
			owner.activity.messages.remove(position);
			owner.activity.adapter.setComments(owner.activity.messages);
		}
	}
}
