/*
 * Opens ActInfoActivity for a tapped liked show, passing its aid, for a result with request code
 * 40001. The row position is stored first in clickedPosition.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

class LikeShowItemClickListener implements OnItemClickListener {
	final LikeShowActivity activity;

	LikeShowItemClickListener(LikeShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the footer view sits after the last item
		if (position == activity.showList.size()) return;
					
		// The opened row's index is recorded on the activity before launch.
		activity.clickedPosition = position;
		Intent intent = new Intent(activity, ActInfoActivity.class);
		intent.putExtra("act_aid", activity.showList.get(position).aid);
		activity.startActivityForResult(intent, 40001);
	}
}
