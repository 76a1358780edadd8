/*
 * Handles the server reply after a picker row is made the default for the order. A non-empty
 * object is parsed into the activity's omrb. Its contact, location and did fields are copied into
 * a result intent, and the picker finishes with result code 17. An empty reply shows a toast and
 * still finishes with code 17, but with no extras. Request, network and exception failures only
 * toast and leave the picker open.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class AddressSelectCallback extends ApiCallbacks.ApiCallback {
   final AddressItemClickListener parent;

   AddressSelectCallback(AddressItemClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onSuccess(JsonObject result, JsonArray resultArray) {

      if (!JsonUtil.isEmpty(result)) {
         Gson gson = new Gson();
         Type addressType = new OrderResultAddressTypeToken(this).getType();
         parent.activity.omrb = (OrderResultAddressEntity) gson.fromJson(result, addressType);

         Intent intent = new Intent();
         intent.putExtra("mobilenum", parent.activity.omrb.mobile_delivery);
         intent.putExtra("name", parent.activity.omrb.username);
         intent.putExtra("address", parent.activity.omrb.address);
         intent.putExtra("province", parent.activity.omrb.province);
         intent.putExtra("city", parent.activity.omrb.city);
         intent.putExtra("did", parent.activity.omrb.did);
         // Code 17 is used for both successful and empty replies, so only the presence of extras
         // tells them apart.
         parent.activity.setResult(17, intent);
         parent.activity.finish();
         // Returning here keeps the no-extras result below from replacing this one.
         return;
      } else {
         ToastUtil.showToast("网络异常！");
      }
      // After an empty reply the picker still closes with result code 17, without an address.
      Intent intent = new Intent();
      parent.activity.setResult(17, intent);
      parent.activity.finish();
   }

   @Override
   public void onRequestError(String errorCode, String errorMessage) {
      ToastUtil.showToast("网络异常！");
   }

   @Override
   public void onNetworkError() {
      ToastUtil.showToast("网络异常！");
   }

   @Override
   public void onException(Exception e) {
      ToastUtil.showToast("网络异常！");
   }
}
