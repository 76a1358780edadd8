/*
 * Handles a tap on one liker avatar in a post's like row. The tag holds the avatar's index in the
 * liker list given at creation; if that liker's uid equals the user_id in preferences,
 * TimeLineActivity opens with that uid, otherwise OtherPersonActivity opens with it as other_id.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.HeaderEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

import java.util.List;

class HeaderClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;
	private final List entities;

	HeaderClickListener(TimeLineAdapter timeLineAdapter, List entities) {
		parent = timeLineAdapter;
		this.entities = entities;
	}

	@Override
	public void onClick(View v) {
		// The tag is parsed from its string form, so both an Integer tag and a numeric string
		// work.
		int position = Integer.parseInt(v.getTag().toString());
		final HeaderEntity headerEntity = (HeaderEntity) entities.get(position);
		if (PrefsUtils.get("user_id", "").equals(headerEntity.uid)) {
			Intent intent = new Intent(parent.activity, TimeLineActivity.class);
			intent.putExtra("timeline-intent", headerEntity.uid);
			parent.activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(parent.activity, OtherPersonActivity.class);
			intent.putExtra("other_id", ((HeaderEntity)entities.get(position)).uid);
			parent.activity.startActivity(intent);

		}
	}
}
