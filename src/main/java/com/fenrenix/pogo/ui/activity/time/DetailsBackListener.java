/*
 * Back-button handler that finishes TimeLineDetailsActivity with RESULT_OK (-1), passing the
 * current detailEntity, as changed by likes or replies, under the "detail-back" extra so the
 * caller can pick up those changes.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

class DetailsBackListener implements View.OnClickListener {
	final TimeLineDetailsActivity activity;

	DetailsBackListener(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("detail-back", activity.detailEntity);
		activity.setResult(-1, intent);
		activity.finish();
	}
}
