/*
 * Listener for a row's edit-address area. Under title flag 95533, it asks the server to make that
 * row's address the user's default, using the credentials the adapter cached during its last
 * getView.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

import com.fenrenix.pogo.api.PogoApi;

class SetDefaultAddressClickListener implements View.OnClickListener {

   final AddressListAdapter adapter;

   private final int position;

   SetDefaultAddressClickListener(AddressListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // With any other flag, the tap does nothing.
      if (adapter.titleFlag == 95533) {
         // This also changes the adapter's selectedAddress to the tapped row.
         adapter.selectedAddress = adapter.addresses.get(position);
         // null is passed for the order id, unlike the picker, which passes its order id.
         PogoApi.getInstance().updateDeliveryDefault(adapter.context, true, adapter.userAuth, adapter.userId, adapter.selectedAddress.get_id(), null, new SetDefaultAddressCallback(
            this));
      }
   }
}
