package com.fenrenix.pogo.ui.activity.order;

/**
 * Reloads addresses after a default change. The false argument is passed through unchanged to
 * reloadData.
 */
class AddressChangeCallback extends OrderSelectAddressActivity.AddressCallback {
   final AddressListCallback parent;

   AddressChangeCallback(AddressListCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onResult() {
      parent.activity.reloadData(false);
   }

}
