/*
 * Opens the profile of the author of a tapped reply in TimeLineDetailsActivity. The view's tag
 * holds the row index into the shared entries list. The reply's uid is compared with the stored
 * user_id: a match opens TimeLineActivity with that uid, and anyone else opens
 * OtherPersonActivity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import java.util.List;

class ReplyAuthorClickListener2 implements View.OnClickListener {
	private final List entries;
	final TimeLineDetailsActivity activity;

	ReplyAuthorClickListener2(TimeLineDetailsActivity timeLineDetailsActivity, List list) {
		this.activity = timeLineDetailsActivity;
		entries = list;
	}

	@Override
	public void onClick(View paramView) {
		// The tag must be set and must read as a decimal index. A missing tag or a non-number
		// throws, and an index outside the list throws from get.
		int i = Integer.parseInt(paramView.getTag().toString());
		ReplyEntity localReplyEntity = (ReplyEntity) this.entries.get(i);
		if (PrefsUtils.get("user_id", "").equals(localReplyEntity.uid)) {
			Intent localIntent2 = new Intent(this.activity.getApplicationContext(), TimeLineActivity.class);
			localIntent2.putExtra("timeline-intent", localReplyEntity.uid);
			this.activity.startActivity(localIntent2);
		}
		else {
			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.activity, OtherPersonActivity.class);
			localIntent1.putExtra("other_id", localReplyEntity.uid);
			this.activity.startActivity(localIntent1);
		}
	}
}
