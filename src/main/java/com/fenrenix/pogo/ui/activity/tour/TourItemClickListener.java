/*
 * Opens ActInfoActivity for a tapped show row, passing the show's aid as act_aid. It starts the
 * activity for a result, so the tour list reloads when that screen returns.
 */
package com.fenrenix.pogo.ui.activity.tour;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

class TourItemClickListener implements AdapterView.OnItemClickListener {
	final TourActivity activity;

	TourItemClickListener(final TourActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the first two rows are list headers
		if (position > 1) {
			// List positions 2, 3 and 4 map to adapter rows 0, 1 and 2.
			ShowEntity show = this.activity.adapter.getShow(position - 2);
			Intent intent = new Intent(this.activity, ActInfoActivity.class);
			intent.putExtra("act_aid", show.aid);
			this.activity.startActivityForResult(intent, 1);
		} else {
			Log.i("msg", "点击头部 我不给响应");
		}
	}
}
