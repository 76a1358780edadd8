/*
 * When the last row becomes visible, requests the next buy list page unless paging has ended
 * through isLikeTab or a request is already running.
 */
package com.fenrenix.pogo.ui.activity.buy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuyCargoLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final BuyCargoActivity activity;
	
	BuyCargoLoadMoreListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		if(!activity.isLikeTab && !activity.isRequesting){
			activity.loadCargoList(activity.page,activity.cargoType,false);
		}
	}
}
