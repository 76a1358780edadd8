/*
 * On click, puts three ActInfoActivity fields into a result intent under act_favor, act_fans and
 * act_state, logs them, sets result code 10002 and closes the activity.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;

class ActInfoFinishClickListener implements View.OnClickListener {
	final ActInfoActivity activity;

	ActInfoFinishClickListener(ActInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.putExtra("act_favor",
				activity.infoText2);
		localIntent.putExtra("act_fans",
				activity.infoCount);
		localIntent.putExtra("act_state",
				activity.infoFlag);
		LogUtils.debug("finish", activity.infoText2
				+ ";结果是:fans+==" + activity.infoCount
				+ ";isChange;" + activity.infoFlag);
		// setResult runs before finish so the code and extras reach the launching activity.
		activity.setResult(
				10002,
				localIntent);
		activity.finish();
	}
}
