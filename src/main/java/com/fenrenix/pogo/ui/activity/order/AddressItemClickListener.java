/*
 * Handles a tap on a row of the picker's address list. It asks the server to make that address the
 * default for the current order, and AddressSelectCallback handles the reply.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
   final OrderSelectAddressActivity activity;

   AddressItemClickListener(OrderSelectAddressActivity selectAddressActivity) {
      activity = selectAddressActivity;
   }

   @Override
   public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      // The row position indexes addresslist directly, so addresslist must be the list backing the
      // shown adapter, as AddressListCallback sets it up.
      OrderResultAddressEntity item = activity.addresslist.get(position);
      // The order id and the user credentials are read from the activity when the tap happens.
      PogoApi.getInstance().updateDeliveryDefault(activity, true, activity.authToken, activity.uid, item.get_id(), activity.oid, new AddressSelectCallback(this));
   }
}
