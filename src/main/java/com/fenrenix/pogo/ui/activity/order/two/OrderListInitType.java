/*
 * Captures List<OrderListEntity> as a runtime Type through TypeToken, for Gson parsing on behalf
 * of an OrderListFragment.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListInitType extends TypeToken<List<OrderListEntity>> {
    final OrderListFragment owner;

    OrderListInitType(OrderListFragment owner) {
        this.owner = owner;
    }
}
