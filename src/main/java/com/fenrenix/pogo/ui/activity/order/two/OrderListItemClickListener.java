/*
 * Opens MyOrderConfirmationActivity for the tapped row of an OrderListFragment2, passing the
 * order's a_name and the whole entity as extras.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.ui.activity.mine.MyOrderConfirmationActivity;

/**
 * 类描述：订单列表点击事件监听器类
 */
class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment2 fragment;

    private String orderName;
    private Intent intent;

    OrderListItemClickListener(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.orderList directly, so that list must match the adapter's
        // rows, in order.
        OrderListEntity entity = fragment.orderList.get(position);
        entity.getOrder_status();
        orderName = entity.getA_name();
        intent = new Intent(fragment.getActivity(), MyOrderConfirmationActivity.class);
        intent.putExtra("a_name", orderName);
        // Putting the entity into the intent requires OrderListEntity to be Serializable or
        // Parcelable.
        intent.putExtra("orderListEntity", entity);
        fragment.startActivity(intent);
    }
}
