/*
 * Links the delete-confirm dialog to ActInfoFragment2: the right button calls deleteReply, and the
 * left one does nothing here.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class ReplyDeleteDialogListener implements DialogHelper2.ConfirmListener
{
	final ActInfoFragment2	fragment;

	ReplyDeleteDialogListener(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRightClick(String editContent)
	{
		// 删除评论
		fragment.deleteReply();
	}

	@Override
	public void onLeftClick()
	{
		// 取消
	}
}
