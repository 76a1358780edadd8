/*
 * Receives the address list reply for the picker. A non-empty array is parsed with Gson into the
 * activity's addresslist, wrapped in a new adapter whose change callback reloads the data, and
 * shown. An empty array hides the list and opens the add-address dialog. Each failure path only
 * shows the same retry toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

class AddressListCallback extends ApiCallbacks.ApiCallback {
   final OrderSelectAddressActivity activity;

   AddressListCallback(OrderSelectAddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(JsonObject result, JsonArray resultArray) {

      if (!JsonUtil.isEmpty(resultArray)) {
         Gson gson = new Gson();
         // The type token keeps the element type, so Gson builds address entities rather than
         // generic maps.
         Type addressType = new AddressListTypeToken(this).getType();
         activity.addresslist = (List) gson.fromJson(resultArray, addressType);

         AddressListAdapter adapter = new AddressListAdapter(activity, activity.addresslist, new AddressChangeCallback(this));

         activity.lv_address.setVisibility(View.VISIBLE);
         activity.lv_address.setAdapter(adapter);
      } else {
         // INVISIBLE keeps the list's layout space while the add-address dialog is offered.
         activity.lv_address.setVisibility(View.INVISIBLE);
         activity.showAddressDialog();
      }
   }

   @Override
   public void onRequestError(String errorCode, String errorMessage) {
      ToastUtil.showToast("网络异常,请您重试");
   }

   @Override
   public void onNetworkError() {
      ToastUtil.showToast("网络异常,请您重试");
   }

   @Override
   public void onException(Exception e) {
      ToastUtil.showToast("网络异常,请您重试");
   }
}
