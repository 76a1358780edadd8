/*
 * Row listener that keeps its row position from creation and asks the adapter to open the edit
 * screen for that address.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class EditAddressClickListener implements View.OnClickListener {
   final AddressListAdapter adapter;

   private final int position;

   EditAddressClickListener(AddressListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      adapter.editAddress(position);
   }
}
