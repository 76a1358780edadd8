/*
 * Handles the reply to a set-default request from an address row. On success it notifies the
 * adapter's listener, which reloads the addresses when AddressListCallback built the list. Each
 * failure shows the same retry toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class SetDefaultAddressCallback extends ApiCallbacks.ApiCallback {
   final SetDefaultAddressClickListener parent;

   SetDefaultAddressCallback(SetDefaultAddressClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onSuccess(JsonObject result, JsonArray resultArray) {
      // The reply body is not read; any success triggers the reload.
      parent.adapter.listener.onResult();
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
