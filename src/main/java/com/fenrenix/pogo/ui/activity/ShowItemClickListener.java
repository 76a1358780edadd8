/*
 * Opens the detail screen for a tapped show item: it turns the view's tag into a showList index,
 * records it in clickedPosition, and starts ActInfoActivity with that show's aid.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;

/*
 * 演出条目点击：打开演出详情
 */
class ShowItemClickListener implements View.OnClickListener {
	final HomeFragment outer;
	ShowItemClickListener(HomeFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.clickedPosition = (Integer) v.getTag();

		// Depends on showList still matching the rendered views; a tag past its end would throw.
		ShowEntity show = outer.showList.get(outer.clickedPosition);

		LogUtils.debug("点击的是", outer.clickedPosition + "；" + show.aid);
		Intent intent = new Intent(outer.context, ActInfoActivity.class);
		// The detail screen reads the show id from the extra key act_aid.
		intent.putExtra("act_aid", show.aid);
		outer.startActivity(intent);
	}
}
