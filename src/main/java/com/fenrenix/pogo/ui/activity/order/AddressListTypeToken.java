package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;

import java.util.List;

/**
 * Gson needs the generic List element type to build OrderResultAddressEntity items.
 */
class AddressListTypeToken extends TypeToken<List<OrderResultAddressEntity>> {
   final AddressListCallback parent;

   AddressListTypeToken(AddressListCallback parent) {
      this.parent = parent;
   }

}
