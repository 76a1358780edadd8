/*
 * Opens MyOrderConfirmationActivity for the tapped row of OrderPagedFragment, passing that row's
 * a_name and the whole entity as intent extras.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.ui.activity.mine.MyOrderConfirmationActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	private String a_name;
	private Intent intent;
	final OrderPagedFragment owner;

	OrderItemClickListener(OrderPagedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
		 // position is used directly as the index into orderList, the same list the adapter was
		 // built on.
		 OrderListEntity orderListEntity = owner.orderList.get(position);
		 orderListEntity.getOrder_status();
		 a_name = orderListEntity.getA_name();
		 intent = new Intent(owner.getActivity(),MyOrderConfirmationActivity.class);
		intent.putExtra("a_name",a_name);
		// This putExtra overload needs OrderListEntity to be Serializable or Parcelable.
		intent.putExtra("orderListEntity",orderListEntity);
		owner.startActivity(intent);
	}
}
