package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.time.ClickZanPersonActivity;

/**
 * Opens the full list of users who liked the post of the row being bound when the listener was
 * made.
 */
class ZanPersonClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;
	private final String tid;

	ZanPersonClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
		tid = timeLineAdapter.item.tid;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent=new Intent(parent.activity,ClickZanPersonActivity.class);
		intent.putExtra("click-zan-intent", tid);
		parent.activity.startActivity(intent);
	}
}
