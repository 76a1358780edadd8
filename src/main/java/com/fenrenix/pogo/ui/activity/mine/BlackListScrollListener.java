/*
 * Loads more blacklist entries when the list is scrolled to its last row. It does this only when
 * the loaded count equals page times pageSize and no load is in progress.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 监听黑名单列表滚动事件的监听器, 当达到列表底部会加载更多黑名单
 */
class BlackListScrollListener implements OnScrollListener {

	final BlackListActivity activity;
	
	BlackListScrollListener(BlackListActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// selectedIndex > 0 keeps an empty list from starting a load.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0
				&& activity.selectedIndex > 0) {

			if ( (activity.page * activity.pageSize == activity.selectedIndex) && (!activity.loading) ) {

				// The footer is shown before the request so the user sees that loading is under
				// way.
				activity.footerView.setVisibility(View.VISIBLE);
				activity.loadBlackList();
			}
		}
	}	
}
