/*
 * Captures List<OrderListEntity> as a runtime Type through TypeToken, so OrderListLoadMoreCallback
 * can parse each further page.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListLoadMoreType extends TypeToken<List<OrderListEntity>> {

    final OrderListLoadMoreCallback owner;

    OrderListLoadMoreType(OrderListLoadMoreCallback owner) {
        this.owner = owner;
    }
}
