/*
 * Shows a confirmation dialog asking whether to clear all messages. Nothing is deleted unless
 * ClearConfirmListener's right-button handler runs.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.view.View.OnClickListener;

import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class InfoDetailClearClickListener implements OnClickListener {
	final InfoDetailActivity activity;

	InfoDetailClearClickListener(InfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("提示", "您真的要清空所有的消息么？"), new ClearConfirmListener(this));
	}
}
