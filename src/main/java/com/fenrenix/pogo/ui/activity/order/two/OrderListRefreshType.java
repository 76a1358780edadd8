/*
 * Captures List<OrderListEntity> as a runtime Type through TypeToken, so OrderListRefreshCallback
 * can parse reloaded pages.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListRefreshType extends TypeToken<List<OrderListEntity>> {
    final OrderListRefreshCallback owner;

    OrderListRefreshType(OrderListRefreshCallback owner) {
        this.owner = owner;
    }
}
