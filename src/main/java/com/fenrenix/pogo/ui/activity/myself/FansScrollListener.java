/*
 * Requests the next page of fans when the list is scrolled to its last row. Only a full previous
 * page triggers a request, and only while no load is running.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AbsListView;

class FansScrollListener implements AbsListView.OnScrollListener {
	final AttentionFansActivity activity;
	FansScrollListener(final AttentionFansActivity activity){
		this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The last visible row is the final row, and the list is not empty.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			boolean isEnd = false;
			if (this.activity.lastPage > 0)
				isEnd = true;

			// a full last page means more data may follow
			if (isEnd && this.activity.page * this.activity.pageSize == this.activity.lastPage
					&& !this.activity.loading) {
				// Example: with pageSize 10 on page 2, a total of 20 loaded rows passes the check,
				// so page becomes 3; a total of 17 does not.
				this.activity.page++;
				this.activity.footerView.setVisibility(View.VISIBLE);
                this.activity.loadFans();
			}
		}
	}
}
