/*
 * Requests the next search page when the list is scrolled to its end, unless hasMore is set or a
 * load is running. nextPage is raised before the request, for example from 1 to 2, and
 * SearchResultQueryCallback lowers it again if the request fails.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;
import android.widget.AbsListView;

class SearchResultScrollListener implements AbsListView.OnScrollListener {

	final SearchCargoResultActivity activity;
	
	SearchResultScrollListener(SearchCargoResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			if (!activity.hasMore && !activity.isLoading) {
				activity.nextPage++;
				activity.footerView.setVisibility(View.VISIBLE);
				activity.searchCargo(activity.keyword,activity.nextPage,false);
			}
		}
	}
}
