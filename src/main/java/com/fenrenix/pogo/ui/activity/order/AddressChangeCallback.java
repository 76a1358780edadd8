package com.fenrenix.pogo.ui.activity.order;

/**
 * Reloads addresses after a default change. The false argument is passed through unchanged to
 * loadAddresses.
 */
class AddressChangeCallback extends OrderSelectAddressActivity.AddressChangeListener {
   final AddressListCallback parent;

   AddressChangeCallback(AddressListCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onAddressChanged() {
      parent.activity.loadAddresses(false);
   }

}
