/*
 * Handles the pay confirmation request. A non-empty reply is parsed with Gson into a
 * PayConfirmEntity, its order number, ticket amount and ticket count are copied onto the order
 * screen, and payment starts. An empty reply shows a retry toast. Request errors are mapped to
 * dialogs by code, and network failures and exceptions show toasts.
 */
package com.fenrenix.pogo.ui.activity.mine;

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
	final MyOrderConfirmationActivity activity;

	PayConfirmCallback(MyOrderConfirmationActivity a) {
		this.activity = a;
	}

	@Override
	public void onSuccess(JsonObject object, JsonArray jsonarray) {
		if (!JsonUtil.isEmpty(object)) {
			PayConfirmEntity entity = new Gson().fromJson(object, PayConfirmEntity.class);
			// These fields are filled before payOrder is called, so they hold this reply's values
			// when it runs.
			activity.blackOrderNo = entity.order_no;
			activity.blackTicketAmount = entity.ticketAmount;
			activity.blackTicketCount = entity.ticketCount;
			activity.payOrder();
		} else {
			ToastUtil.showToast("网络异常,请重试");
		}
	}

	@Override
	public void onRequestError(String code, String msg) {
		// The code must be numeric text, because anything else makes Integer.valueOf throw
		// NumberFormatException out of this method.
		switch (Integer.valueOf(code)) {
			case 418:
				// Code 418 shows the server's own message text.
				DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示", msg,
						"取消", "确定"), new OrderStatusDialogListener(this));
				break;
			case 420:
				// Code 420 ignores msg and shows fixed text saying that this ID number has already
				// bought this ticket for that day.
				DialogHelper2.getInstance().showDialogInfo(activity, new DialogInfoEntity("系统提示",
						"该身份证号已经购买了该日该票！", "取消", "确定"),
						new TicketBoughtDialogListener(this));
				break;
			default:
				// Any other code shows a generic network error. The listeners of all three dialogs
				// do nothing on either button.
				DialogHelper2.getInstance().showDialogInfo(activity,
						new DialogInfoEntity("系统提示", "网络异常，请返回！", "取消", "确定"),
						new NetworkErrorDialogListener(this));
				break;
		}
	}

	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络连接失败");
	}

	@Override
	public void onException(Exception e) {
		ToastUtil.showToast("网络好像有问题，请稍后再试");
	};
}
