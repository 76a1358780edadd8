/*
 * Opens TimeLineDetailsActivity for the tapped post, passing its position and the post itself as a
 * Serializable extra, so the cast needs MainTimeLineEntity to be Serializable or it throws.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.time.TimeLineDetailsActivity;

import java.io.Serializable;

class DetailsClickListener implements View.OnClickListener {
	private final TimeLineAdapter parent;

	DetailsClickListener(TimeLineAdapter timeLineAdapter) {
		parent = timeLineAdapter;
	}

	@Override
	public void onClick(View v) {
		int position=(int)v.getTag();
		Intent intent=new Intent(parent.activity,TimeLineDetailsActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("pass_data_details",(Serializable)parent.entities.get(position));
		parent.activity.startActivity(intent);
	}
}
