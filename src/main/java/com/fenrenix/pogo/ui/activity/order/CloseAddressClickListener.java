/*
 * Finishes the address picker activity when the view this listener is attached to is tapped.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class CloseAddressClickListener implements View.OnClickListener {
   final OrderSelectAddressActivity activity;

   CloseAddressClickListener(OrderSelectAddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
