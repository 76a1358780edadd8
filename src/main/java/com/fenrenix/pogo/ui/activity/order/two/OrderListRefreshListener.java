/*
 * Drives paging for an OrderListFragment. A pull restores hasMore and showEndHint and reloads page
 * 1. Reaching the end requests the next page while hasMore holds; otherwise it hides the footer
 * and shows the all-orders-shown toast once per refresh.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.fenrenix.pogo.util.ToastUtil;

class OrderListRefreshListener implements RefreshListView.OnRefreshListener {

    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.hasMore = true;
        fragment.showEndHint = true;
        fragment.reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // A first page of fewer than 3 orders, for example 2, is taken as the whole list, so no
        // second page is requested. orderList must be non-null when this runs.
        if (fragment.pageNo == 1 && fragment.orderList.size() < 3) {
            fragment.hasMore = false;
        }

        if (fragment.hasMore) {
            fragment.pageNo++;
            fragment.loadPage(fragment.pageNo);
        } else {
            fragment.listView.showLoadMore(false);
            if (fragment.showEndHint) {
                fragment.showEndHint = false;
                ToastUtil.showToast("已显示所有订单...");
            }
        }
    }
}
