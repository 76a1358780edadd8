/*
 * Starts the next page when the list is scrolled to its end. The end counts as reached when the
 * first visible row plus the visible count equals the total, e.g. 12 + 8 = 20 of 20 rows.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;
import android.widget.AbsListView;

class FdateActScrollListener implements AbsListView.OnScrollListener{

    final FdateActActivity activity;

    FdateActScrollListener(FdateActActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断数据是否拉到最后

        if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
            if (!activity.isLoadingMore && !activity.hasMore) {
                // page advances whenever no load is running and hasMore is false. The footer and
                // loadList run only for actType 2 or 4.
                activity.page++;

                if(activity.actType == 2 || activity.actType == 4) {
                    activity.footerView.setVisibility(View.VISIBLE);
                    activity.loadList();
                }
            }
        }
    }
}
