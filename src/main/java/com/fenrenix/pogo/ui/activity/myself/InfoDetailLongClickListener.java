/*
 * On a long press of a message row, shows a delete confirmation dialog whose title and body come
 * from string resources. The row position is handed to DeleteCommentConfirmListener, which deletes
 * only if the dialog is confirmed.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class InfoDetailLongClickListener implements OnItemLongClickListener {
	final InfoDetailActivity activity;

	InfoDetailLongClickListener(InfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		DialogHelper2.getInstance().showDialogInfo(
				activity,
				new DialogInfoEntity(
						activity.getResources().getString(R.string.act_info_details_dialog_delete_title),
						activity.getResources().getString(R.string.act_info_details_dialog_delete_content)),
						new DeleteCommentConfirmListener(this, position));
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
