/*
 * Dialog listener for the address picker. The right button starts the add-delivery-address screen
 * from the held activity, and the left button has no action.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class AddAddressDialogListener implements DialogHelper2.ConfirmListener {
   final OrderSelectAddressActivity activity;

   AddAddressDialogListener(OrderSelectAddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onRightClick(String str) {
      Intent intent = new Intent(activity, AddDeliveryAddressActivity.class);
      activity.startActivity(intent);
   }

   @Override
   public void onLeftClick() {
   }
}
