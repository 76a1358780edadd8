/*
 * Click handler that opens ClickZanPersonActivity for the shown entry, passing its tid as the
 * "click-zan-intent" extra; it reads detailEntity at click time, so detailEntity must already be
 * set.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

class DetailsZanListener implements View.OnClickListener {
	final TimeLineDetailsActivity activity;

	DetailsZanListener(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ClickZanPersonActivity.class);
		intent.putExtra("click-zan-intent", activity.detailEntity.tid);
		activity.startActivity(intent);
	}
}
