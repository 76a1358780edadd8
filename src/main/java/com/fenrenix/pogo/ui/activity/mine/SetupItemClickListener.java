/*
 * Maps settings rows to actions by position: 0 clears the cache, 1 opens feedback, 2 checks for
 * updates, 3 opens a web page of recommended apps, 4 opens about, and 5 shows the exit
 * confirmation dialog. Any other position does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.person.WebActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class SetupItemClickListener implements AdapterView.OnItemClickListener {
	final SetupActivity activity;

	SetupItemClickListener(SetupActivity a) {
		this.activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent intent;
		switch (arg2) {
		case 0:
			activity.showClearCacheDialog();
			break;
		case 1:
			activity.openFeedback();
			break;
		case 2:
			activity.checkUpdate();
			break;
		case 3:
			// WebActivity receives the page address and title as extras.
			intent = new Intent(activity.getApplicationContext(),
					WebActivity.class);
			intent.putExtra("web_url", "http://mobile.tickets.example/action/rec.php");
			intent.putExtra("web_title-name", "应用推荐");
			activity.startActivity(intent);
			break;
		case 4:
			activity.openAbout();
			break;
		case 5:
			// Logout starts only if the dialog's right button reaches LogoutConfirmListener.
			DialogHelper2.getInstance().showDialogInfo(
					activity,
					new DialogInfoEntity("系统提示", "确定要退出？", "取消",
							"确定"), new LogoutConfirmListener(this));
			break;
		}
	}
}
