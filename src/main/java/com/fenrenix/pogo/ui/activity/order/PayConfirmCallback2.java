/*
 * Handles the pay-confirm reply for OrderConfirmationActivity. A non-empty result is parsed into a
 * PayConfirmEntity, and its order number, ticket amount and ticket count are stored on the
 * activity before the payment method dialog opens. A server error opens a system-prompt dialog
 * with cancel and confirm buttons, and the error code decides which one.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.PayConfirmEntity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class PayConfirmCallback2 extends ApiCallback {

	final OrderConfirmationActivity activity;
	
	PayConfirmCallback2(OrderConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
		if(!JsonUtil.isEmpty(result)){
			
			Gson gson = new Gson();
			
			PayConfirmEntity confirmEntity = gson.fromJson(result, PayConfirmEntity.class);
			
			// The three extraCode fields are set before showPayMethodDialog, so they hold this
			// order's values when the dialog appears.
			activity.extraCodeOne = confirmEntity.order_no;
			
			activity.extraCodeTwo = confirmEntity.ticketAmount;
			
			activity.extraCodeThree = confirmEntity.ticketCount;
			
			activity.showPayMethodDialog();
		} else {
			ToastUtil.showToast("网络异常,请重试");
		}
	}
	
	@Override
	public void onRequestError(String code, String msg) {
		
		// Integer.valueOf throws NumberFormatException for a null or non-numeric code, and nothing
		// here catches it. 418 means too few tickets are left. 420 means this ID number already
		// bought this ticket for that day. Any other code asks the user to go back.
		switch (Integer.valueOf(code)) {
		case 418:
			
			DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", 
					"剩余票量不足,请更换其他票种!", "取消", "确定"), new InsufficientTicketDialogListener(this));
			
			break;
		case 420:
			
			DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", 
					"该身份证号已经购买了该日该票！", "取消", "确定"), new DuplicateTicketDialogListener2(this));
			
			break;
		default:
			DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", 
					"网络异常，请返回！", "取消", "确定"), new OrderConfirmPayCallback(this));
			
			break;
		}
	}
	
	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络错误！");
	}
	
	@Override
	public void onException(Exception ex) {
		ToastUtil.showToast("网络异常！");
	}
	
}
