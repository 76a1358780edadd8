/*
 * Opens the star-rating dialog for a tapped band, passing its bid, only while that band's grade is
 * still exactly 0.0.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AdapterView;

class GradeItemClickListener implements AdapterView.OnItemClickListener {
	final GradeShowActivity activity;
	GradeItemClickListener(final GradeShowActivity activity){
		this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 判断是否已经评星
		if (this.activity.bandList.get(position).grade == 0.0f) {

			this.activity.showGradeDialog(this.activity.bandList.get(position).bid);
		}
	}
}
