/*
 * Handles the pay-confirmation reply for the order details screen. A non-empty result is parsed,
 * and its order number, ticket amount and ticket count are stored on the activity before payment
 * starts; an empty result only shows a toast. Request errors map the server code to a dialog: 418
 * shows the server's message, 420 a duplicate-ticket notice, and any other code a network notice.
 * Network failures and exceptions show toasts.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.PayConfirmEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class PayConfirmCallback extends ApiCallbacks.ApiCallback {


   final OrderDetailsPageActivity activity;

   PayConfirmCallback(OrderDetailsPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(JsonObject result, JsonArray resultArray) {

      // All three fields are set before startPay runs, so the redraw sees one consistent
      // result.
      if (!JsonUtil.isEmpty(result)) {
         Gson gson = new Gson();
         PayConfirmEntity payConfirmEntity = gson.fromJson(result, PayConfirmEntity.class);
         activity.blackOrderNo = payConfirmEntity.order_no;
         activity.blackTicketAmount = payConfirmEntity.ticketAmount;
         activity.blackTicketCount = payConfirmEntity.ticketCount;
         activity.startPay();
      } else {
         ToastUtil.showToast("网络异常,请重试");
      }
   }

   @Override
   public void onRequestError(String errorCode, String errorMessage) {
      // Integer.valueOf throws NumberFormatException when errorCode is null or not a number, and
      // nothing here catches it.
      switch (Integer.valueOf(errorCode)) {
      case 418:
         // Only this case shows the server's errorMessage; the other two cases use fixed text.
         DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", errorMessage, "取消", "确定"), new IdCardDialogListener(this));
         break;
      case 420:
         DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "该身份证号已经购买了该日该票！", "取消", "确定"), new DuplicateTicketDialogListener(this));
         break;
      default:
         DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", "网络异常，请返回！", "取消", "确定"), new NetworkErrorDialogListener(this));
         break;
      }

   }

   @Override
   public void onNetworkError() {
      ToastUtil.showToast("网络错误！");
   }

   @Override
   public void onException(Exception e) {
      ToastUtil.showToast("网络异常！");
   }
}
