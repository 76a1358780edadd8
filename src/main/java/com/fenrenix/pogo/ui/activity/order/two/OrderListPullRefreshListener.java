/*
 * Drives paging for an OrderListFragment2. A pull resets hasMore and showEndHint and reloads page
 * 1, while reaching the list's end requests the next page. Once paging is over, it hides the
 * footer and shows the all-orders-shown toast once.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.fenrenix.pogo.util.ToastUtil;

class OrderListPullRefreshListener implements RefreshListView.OnRefreshListener {

    final OrderListFragment2 fragment;

    OrderListPullRefreshListener(OrderListFragment2 fragment) {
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
        // A first page under 3 orders counts as the whole list; a missing list counts as empty.
        if (fragment.pageNo == 1 && (fragment.orderList == null || fragment.orderList.size() < 3)) {
            fragment.hasMore = false;
        }

        if (fragment.hasMore) {
            // Raised before the request because loadPage sends the field; for example, 1 becomes 2
            // and page 2 is fetched.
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
