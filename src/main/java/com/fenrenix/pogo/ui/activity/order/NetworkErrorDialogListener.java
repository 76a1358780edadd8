/*
 * Listener for the dialog PayConfirmCallback shows for any request error code other than 418 or
 * 420; both button handlers are empty.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class NetworkErrorDialogListener implements DialogHelper2.ConfirmListener {
   final PayConfirmCallback callback;

   NetworkErrorDialogListener(PayConfirmCallback callback) {
      this.callback = callback;

   }

   @Override
   public void onRightClick(String str) {

   }

   @Override
   public void onLeftClick() {

   }
}
