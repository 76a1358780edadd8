/*
 * Opens the profile of the author of a tapped header row in TimeLineDetailsActivity. The view's
 * tag holds the row index into the shared entries list. The author's uid is compared with the
 * stored user_id: a match opens TimeLineActivity with that uid, and anyone else opens
 * OtherPersonActivity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.HeaderEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import java.util.List;

class HeaderAuthorClickListener implements View.OnClickListener {
	private final List entries;
	final TimeLineDetailsActivity activity;

	HeaderAuthorClickListener(TimeLineDetailsActivity timeLineDetailsActivity, List list) {
		this.activity = timeLineDetailsActivity;
		entries = list;
	}

	@Override
	public void onClick(View paramView) {
		// The tag must be set and must read as a decimal index. A missing tag or a non-number
		// throws, and an index outside the list throws from get.
		int i = Integer.parseInt(paramView.getTag().toString());
		HeaderEntity localHeaderEntity = (HeaderEntity) this.entries.get(i);
		if (PrefsUtils.get("user_id", "").equals(localHeaderEntity.uid)) {
			Intent localIntent = new Intent(this.activity.getApplicationContext(), TimeLineActivity.class);
			localIntent.putExtra("timeline-intent", localHeaderEntity.uid);
			this.activity.startActivity(localIntent);
		}
		else {
			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.activity, OtherPersonActivity.class);
			// The entry is fetched again here, but it is the same object as localHeaderEntity, so
			// this is the same uid.
			localIntent1.putExtra("other_id", ((HeaderEntity) this.entries.get(i)).uid);
			this.activity.startActivity(localIntent1);
		}
	}
}
