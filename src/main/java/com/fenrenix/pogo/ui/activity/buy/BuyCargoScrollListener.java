/*
 * Loads the next buy list page when the list is scrolled to its end.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;
import android.widget.AbsListView;

import com.fenrenix.library.util.LogUtils;

class BuyCargoScrollListener implements AbsListView.OnScrollListener {

	final BuyCargoActivity activity;
	
	BuyCargoScrollListener(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The end is reached when the last visible row is the last row, for example rows 10 to 19
		// shown out of 20. An empty list never counts.
		boolean isend = firstVisibleItem + visibleItemCount == totalItemCount;
		if (isend && totalItemCount > 0) {
			LogUtils.debug("isend--buycargo", "sdd"+activity.isLikeTab);
			// Once paging has ended, only finishLoading runs; otherwise the footer is shown and a
			// request is made unless one is already running.
			if(!activity.isLikeTab){
				if(!activity.isRequesting){
					activity.footerView.setVisibility(View.VISIBLE);
					activity.loadCargoList(activity.page,activity.cargoType,false);
				}
			}else{
				activity.finishLoading();
			}
		}
	}
}
