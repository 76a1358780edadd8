/*
 * Opens ActInfoActivity for a tapped sign row, passing its aid as act_aid. Taps on the footer row
 * are ignored.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

class SignItemClickListener implements OnItemClickListener {
	final SignActivity activity;

	SignItemClickListener(SignActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the footer view sits after the last item
		if (position == activity.signs.size()) return;
					
		Intent intent = new Intent(activity, ActInfoActivity.class);
		intent.putExtra("act_aid", activity.signs.get(position).aid);
		// It is started without a result, unlike the liked-show list.
		activity.startActivity(intent);
	}
}
