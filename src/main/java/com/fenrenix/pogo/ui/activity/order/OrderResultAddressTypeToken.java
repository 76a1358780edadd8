/*
 * Type token that gives Gson the address entity type when AddressSelectCallback parses a
 * single-address reply.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;

class OrderResultAddressTypeToken extends TypeToken<OrderResultAddressEntity> {
   final AddressSelectCallback parent;

   OrderResultAddressTypeToken(AddressSelectCallback parent) {
      this.parent = parent;
   }

}
