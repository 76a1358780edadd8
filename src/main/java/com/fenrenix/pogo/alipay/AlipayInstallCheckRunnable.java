/*
 * Asks the Alipay SDK PayTask whether an Alipay account exists and hands the boolean to the
 * activity's handler as a message with what set to 2.
 */
package com.fenrenix.pogo.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 *	检测支付宝安装 Runnable
 *
 */
class AlipayInstallCheckRunnable implements Runnable {

	final OrderAlipayActivity activity;
	
	AlipayInstallCheckRunnable(OrderAlipayActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		
		boolean install = new PayTask(activity).checkAccountIfExist();
		Message msg = new Message();
		msg.what = 2;
		msg.obj = install;
		activity.handler.sendMessage(msg);
	}
}
