/*
 * Requests the next page of favored fields when the list is scrolled to its last non-empty row. It
 * does so only when the total loaded fills every page so far and no load is running.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;
import android.widget.AbsListView;

class FieldScrollListener implements AbsListView.OnScrollListener {
	final AttentionFieldActivity activity;
	FieldScrollListener(final AttentionFieldActivity activity){
		this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			boolean isEnd = false;
			if (this.activity.lastPage > 0)
				isEnd = true;

			// a full last page means more data may follow
			if (isEnd && this.activity.page * this.activity.pageSize == this.activity.lastPage
					&& !this.activity.loading) {
                // Example: pageSize 10, page 1 and 10 rows loaded pass the check, so page becomes
                // 2, the footer shows and loadFields runs.
                this.activity.page++;
				this.activity.footerView.setVisibility(View.VISIBLE);
                this.activity.loadFields();
			}
		}
	}

}
