/*
 * Captures List<OrderListEntity> as a runtime Type through TypeToken, so OrderListFetchCallback
 * can parse its payload.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListFetchType extends TypeToken<List<OrderListEntity>> {
    final OrderListFetchCallback owner;

    OrderListFetchType(OrderListFetchCallback owner) {
        this.owner = owner;
    }
}
