/*
 * Starts the next liked-show page load when LikeShowActivity's list is scrolled to its last row.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LikeShowScrollListener implements OnScrollListener {
	final LikeShowActivity activity;

	LikeShowScrollListener(LikeShowActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// load the next page once the end is reached and every page so far was full
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0) && activity.lastPage > 0 && activity.page * activity.pageSize == activity.lastPage
				&& !activity.loading) {
			// For example, with pageSize 15 and page 2, loading continues only if lastPage is 30.
			// page is raised before loadLikes so that the request asks for page 3.
			activity.page++;
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadLikes();
		}
	}
}
