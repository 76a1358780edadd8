/*
 * Opens MyOrderConfirmationActivity for a tapped row of an OrderListFragment's order list, passing
 * the order's a_name and the whole entity as extras.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.ui.activity.mine.MyOrderConfirmationActivity;

/**
 * 类描述：订单列表点击事件监听器类
 */
class OrderItemClickListener2 implements AdapterView.OnItemClickListener {

    final OrderListFragment fragment;

    private String aName;
    private Intent intent;

    OrderItemClickListener2(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.orderList directly, so that list must be the one backing
        // the adapter, in the same order.
        OrderListEntity entity = fragment.orderList.get(position);
        entity.getOrder_status();
        aName = entity.getA_name();
        intent = new Intent(fragment.getActivity(), MyOrderConfirmationActivity.class);
        intent.putExtra("a_name", aName);
        // Putting the entity into the intent requires OrderListEntity to be Serializable or
        // Parcelable.
        intent.putExtra("orderListEntity", entity);
        fragment.startActivity(intent);
    }
}
