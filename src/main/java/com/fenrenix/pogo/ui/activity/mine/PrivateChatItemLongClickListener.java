/*
 * A long press on a chat row asks for confirmation before deleting it. The row position goes to
 * DeleteChatHistoryListener, which deletes the row if the right button is pressed.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class PrivateChatItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final PrivateChatActivity activity;

	PrivateChatItemLongClickListener(PrivateChatActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The dialog's title and body come from string resources.
		DialogHelper2
		.getInstance()
		.showDialogInfo(
				activity,
				new DialogInfoEntity(activity.getResources().getString(
						R.string.act_info_details_dialog_delete_title), 
						activity.getResources().getString(
								R.string.act_info_details_dialog_delete_content)),
				new DeleteChatHistoryListener(this, arg2));

		// Returning true consumes the long press, so no ordinary item click fires after it.
		return true;
	}
}
