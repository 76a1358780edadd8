/*
 * Adapter callbacks for TimeLineActivity rows: a media tap opens PictureOrGifActivity over the
 * whole item list, and a text tap opens TimeLineDetailsActivity for one entry and waits for its
 * result.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;

import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.ui.adapter.TimeLineAdapter2;

class TimeLineItemListener implements TimeLineAdapter2.TimeLineListener {
	final TimeLineActivity activity;

	TimeLineItemListener(TimeLineActivity timelineactivity) {
		super();
		activity = timelineactivity;
	}

	@Override
	public void onMediaClick(int index) {
		// Both paths record the tapped row in removeIndex before leaving the screen.
		activity.removeIndex = index;
		Intent intent = new Intent(activity.getApplicationContext(), PictureOrGifActivity.class);
		intent.putExtra("picture-gif-intent", activity.timelineItems);
		intent.putExtra("picture-gif-intent-index", index);
		activity.startActivity(intent);
	}

	@Override
	public void onTextClick(int index) {
		activity.removeIndex = index;
		MainTimeLineEntity entity = activity.timelineAdapter.getEntity(index);
		Intent intent = new Intent(activity.getApplicationContext(), TimeLineDetailsActivity.class);
		intent.putExtra("position", index);
		intent.putExtra("pass_data_details", entity);
		// Request code 102 marks this call; TimeLineDetailsActivity answers with RESULT_OK, with
		// or without a "detail-back" entry.
		activity.startActivityForResult(intent, 102);
	}
}
