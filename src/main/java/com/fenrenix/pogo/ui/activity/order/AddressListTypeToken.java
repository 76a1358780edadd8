package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderSelectAddressEntity;

import java.util.List;

/**
 * Gson needs the generic List element type to build OrderSelectAddressEntity items.
 */
class AddressListTypeToken extends TypeToken<List<OrderSelectAddressEntity>> {
   final AddressListCallback parent;

   AddressListTypeToken(AddressListCallback parent) {
      this.parent = parent;
   }

}
