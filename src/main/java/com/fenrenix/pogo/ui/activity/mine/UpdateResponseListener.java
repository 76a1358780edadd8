/*
 * Handles the result of the update check on the settings screen. It first closes the progress
 * dialog, then shows the update dialog or a short toast for no update, no Wi-Fi or a timeout. Any
 * other status closes the progress dialog with no further feedback.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.util.Log;
import android.widget.Toast;

import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
	final SetupActivity activity;

	UpdateResponseListener(SetupActivity a) {
		this.activity = a;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// The progress dialog is closed before the switch, so it closes for every status,
		// including the ones the switch skips.
		DialogHelper2.getInstance().dismissProgressDialog();
		switch (updateStatus) {
		case 0: // has update
			Log.d("pogo", "----------------------存在更新------------------");
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(activity.getApplicationContext(), "没有更新", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2: // none wifi
			Toast.makeText(activity.getApplicationContext(), "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(activity.getApplicationContext(), "超时", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
