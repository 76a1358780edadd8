/*
 * Captures List<OrderListEntity> as a runtime Type through TypeToken, so OutTicketFetchCallback
 * can parse its payload.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OutTicketFetchType extends TypeToken<List<OrderListEntity>> {
    final OutTicketFetchCallback owner;

    OutTicketFetchType(OutTicketFetchCallback owner) {
        this.owner = owner;
    }
}
