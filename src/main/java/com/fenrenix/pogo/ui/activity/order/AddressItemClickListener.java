package com.fenrenix.pogo.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.OrderSelectAddressEntity;

/**
 * Tapping an address makes it the default on the server, then hands it back to the caller through
 * AddressSelectCallback.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
   final OrderSelectAddressActivity activity;

   AddressItemClickListener(OrderSelectAddressActivity selectAddressActivity) {
      activity = selectAddressActivity;
   }

   @Override
   public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      // The position indexes addressList directly, so the list must match what the adapter is
      // showing.
      OrderSelectAddressEntity item = activity.addressList.get(position);
      // titleFlag and the user credentials are read from the activity when the tap happens.
      PogoApi.getInstance().setDefaultAddress(activity, true, activity.userAuth, activity.userId, item.get_id(), activity.titleFlag, new AddressSelectCallback(this));
   }
}
