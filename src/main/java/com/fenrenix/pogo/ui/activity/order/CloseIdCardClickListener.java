/*
 * Finishes the ID card picker activity when the view this listener is attached to is tapped.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

class CloseIdCardClickListener implements View.OnClickListener {
   final OrderSelectIdCardActivity activity;

   CloseIdCardClickListener(OrderSelectIdCardActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.finish();
   }
}
