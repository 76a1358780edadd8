/*
 * Runs an Alipay payment for a prepared order string through PayTask and sends the SDK's result
 * string to the activity's handler.
 */
package com.fenrenix.pogo.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付 请求Runnable
 *
 */
class AlipayPayRunnable implements Runnable {

	final OrderAlipayActivity activity;
	
	private final String orderInfo;
	
	AlipayPayRunnable(OrderAlipayActivity activity, String orderInfo) {
		
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	
	@Override
	public void run() {
		PayTask alipayClient = new PayTask(activity);
        String result = alipayClient.pay(orderInfo);
        Message msg = new Message();
        // What 1 tells the handler this is a payment result, unlike 2 from the install check.
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
	}
}
