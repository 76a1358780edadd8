/*
 * On pull-to-refresh, stamps the header with the current date and time. It then resets page to 1,
 * clears isLikeTab so paging can resume, and requests the first page of the current cargoType
 * again.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuyCargoRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final BuyCargoActivity activity;
	
	BuyCargoRefreshListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = "上次刷新：" + DateUtils.formatDateTime(activity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		activity.page = 1;
		activity.isLikeTab = false;
		activity.loadCargoList(activity.page,activity.cargoType,false);
	}
}
