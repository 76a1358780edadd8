/*
 * Listener for the dialog PayConfirmCallback shows on error code 420, the duplicate-ticket case;
 * both button handlers are empty.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DuplicateTicketDialogListener implements DialogHelper2.ConfirmListener {
   final PayConfirmCallback callback;

   DuplicateTicketDialogListener(PayConfirmCallback callback) {
      this.callback = callback;

   }

   @Override
   public void onRightClick(String str) {

   }

   @Override
   public void onLeftClick() {

   }
}
