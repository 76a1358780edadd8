/*
 * Opens the profile of the user a tapped reply was addressed to, in TimeLineDetailsActivity. The
 * view's tag gives the row index into entries. The reply's uid_to is compared with the stored
 * user_id: a match opens TimeLineActivity, and anyone else opens OtherPersonActivity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import java.util.List;

class ReplyTargetClickListener implements View.OnClickListener {
	private final List entries;
	final TimeLineDetailsActivity activity;

	ReplyTargetClickListener(TimeLineDetailsActivity timeLineDetailsActivity, List list) {
		this.activity = timeLineDetailsActivity;
		entries = list;
	}

	@Override
	public void onClick(View paramView) {
		// The tag must be set and must read as a decimal index that is within the list.
		int i = Integer.parseInt(paramView.getTag().toString());
		ReplyEntity localReplyEntity = (ReplyEntity) this.entries.get(i);
		// equals is called on uid_to itself, so a reply whose uid_to is null throws here instead
		// of opening a screen.
		boolean b = localReplyEntity.uid_to.equals(PrefsUtils.get("user_id", ""));
		if (b) {
			Intent localIntent2 = new Intent(this.activity.getApplicationContext(), TimeLineActivity.class);
			localIntent2.putExtra("timeline-intent", localReplyEntity.uid_to);
			this.activity.startActivity(localIntent2);
		}
		else {
			Intent localIntent1 = new Intent();
			localIntent1.setClass(this.activity, OtherPersonActivity.class);
			localIntent1.putExtra("other_id", localReplyEntity.uid_to);
			this.activity.startActivity(localIntent1);
		}
	}
}
