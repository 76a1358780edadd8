/*
 * Listener for the dialog PayConfirmCallback shows on error code 418, with the server's message;
 * both button handlers are empty.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class IdCardDialogListener implements DialogHelper2.ConfirmListener {
   final PayConfirmCallback callback;

   IdCardDialogListener(PayConfirmCallback callback) {
      this.callback = callback;

   }

   @Override
   public void onRightClick(String str) {

   }

   @Override
   public void onLeftClick() {

   }
}
