/*
 * Click handler on a reply's author that opens a profile: the logged-in user's own replies open
 * TimeLineActivity, and any other author opens OtherPersonActivity, both keyed by the reply's uid.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import java.util.List;

class ReplyAuthorClickListener implements View.OnClickListener {
	final TimeLineDetailsActivity activity;
	private final List replies;

	ReplyAuthorClickListener(TimeLineDetailsActivity timelinedetailsactivity, List list) {
		activity = timelinedetailsactivity;
		replies = list;
	}

	public void onClick(View v) {
		// Each view's tag must hold its list position as text; for example, tag "2" picks the
		// third reply, while a non-numeric tag throws NumberFormatException.
		int position = Integer.parseInt(v.getTag().toString());
		ReplyEntity entity = (ReplyEntity) replies.get(position);
		String userId = PrefsUtils.get("user_id", "");
		if (userId.equals(entity.uid)) {
			Intent intent = new Intent(activity.getApplicationContext(), TimeLineActivity.class);
			intent.putExtra("timeline-intent", entity.uid);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, OtherPersonActivity.class);
			intent.putExtra("other_id", entity.uid);
			activity.startActivity(intent);
		}
	}
}
