/*
 * Handles the reply to a next-page request for an OrderListFragment. A non-empty payload is parsed
 * into OrderListEntity objects and appended to fragment.orderList, and the list view is then told
 * to redraw. An empty payload marks that no more pages exist. On any failure the footer is hidden
 * and pageNo is stepped back, so the next load-more asks for the same page again.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class OrderListLoadMoreCallback extends ApiCallbacks.ApiCallback {

    final OrderListFragment fragment;

    OrderListLoadMoreCallback(OrderListFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onSuccess(JsonObject any, JsonArray payload) {
        if (!(JsonUtil.isEmpty(payload))) {
            Gson gson = new Gson();
            Type type = new OrderListLoadMoreType(this).getType();
            fragment.listView.showLoadMore(true);
            // The new page is kept apart in moreOrderList and then appended to orderList, so
            // item positions keep matching the clicked entries.
            fragment.moreOrderList = gson.fromJson(payload, type);
            fragment.orderList.addAll(fragment.moreOrderList);
            // The adapter attached to the list view is the one notified.
            fragment.listView.notifyDataSetChanged();
        } else {
            // An empty page ends paging; hasMore stays false until a pull refresh sets it to true
            // again.
            fragment.hasMore = false;
            fragment.listView.showLoadMore(false);
        }
    }


    @Override
    public void onRequestError(String errorCode, String errorMsg) {
        fragment.listView.showLoadMore(false);
        // Example: load-more raised pageNo from 2 to 3 before this request, and the failure
        // returns it to 2. The check stops it from falling below 1.
        if (fragment.pageNo > 1) fragment.pageNo--;
        ToastUtil.showToast("网络出错,请您检查设置.");
    }

    @Override
    public void onNetworkError() {
        fragment.listView.showLoadMore(false);
        if (fragment.pageNo > 1) fragment.pageNo--;
        ToastUtil.showToast("网络出错,请您检查设置.");
    }

    @Override
    public void onException(Exception exception) {
        fragment.listView.showLoadMore(false);
        if (fragment.pageNo > 1) fragment.pageNo--;
        ToastUtil.showToast("网络出错,请您检查设置.");
    }
}
