/*
 * Handles taps on the fans list: it shows a toast with the row index and opens the tapped fan's
 * personal page.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class FansItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionFansActivity activity;
	FansItemClickListener(final AttentionFansActivity activity){
		this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Rows at or beyond the number of loaded fans have no entry in fansItems, so they are
		// ignored.
		if (position >= this.activity.fansItems.size())
			return;
		Toast.makeText(this.activity, "第" + position + "个", Toast.LENGTH_SHORT).show();
		// 打开个人主页
        this.activity.openPersonPage(this.activity.fansItems.get(position));
	}
}
