package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.time.ClickZanPersonActivity;

/**
 * Opens the full list of users who liked the post. It reads parent.item, the row bound last, not
 * the row that was tapped.
 */
class ZanPersonClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	ZanPersonClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent(parent.activity,ClickZanPersonActivity.class);
		intent.putExtra("click-zan-intent", parent.item.tid);
		parent.activity.startActivity(intent);
	}
}
