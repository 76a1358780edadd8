/*
 * Connects RefreshListView gestures to OrderPagedFragment. A refresh resets both flags and reloads
 * page 1. Load-more either requests the next page, or turns load-more off and toasts once when
 * nothing is left.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.fenrenix.pogo.util.ToastUtil;

class OrderRefreshListener implements RefreshListView.OnRefreshListener {
	final OrderPagedFragment owner;

	OrderRefreshListener(final OrderPagedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.hasMore = true;
		owner.noMoreNotified = true;
		owner.reloadFirstPage();
	}
	@Override
	public void onLoadMore() {
		
		// A first page with fewer than 3 rows counts as the whole list; with 2 orders on page 1,
		// no further request is sent.
		if(owner.pageNumber == 1 && owner.orderList.size() < 3){
			owner.hasMore = false;
		}
		
		if (owner.hasMore) {
			// The page is incremented before the request; OrderPagedLoadMoreCallback steps it back
			// if the request fails.
			++owner.pageNumber;
			owner.loadNextPage(owner.pageNumber);
		}else {//加载动画
			owner.listView.showLoadMore(false);
			if (owner.noMoreNotified) {
				owner.noMoreNotified = false;
				ToastUtil.showToast("已显示所有订单...");
			}
		}
	}
}
