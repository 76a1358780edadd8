/*
 * Opens the add-delivery-address screen, started from the held address picker activity, when the
 * view this listener is attached to is tapped.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
   final OrderSelectAddressActivity activity;

   AddAddressClickListener(OrderSelectAddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(activity, AddDeliveryAddressActivity.class);
      activity.startActivity(intent);
   }
}
