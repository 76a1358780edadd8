package com.fenrenix.pogo.ui.activity.order;

import com.fenrenix.pogo.ui.util.DialogHelper2;

/**
 * Button listener for the order-confirmation dialog; both buttons do nothing.
 */
class OrderConfirmPayCallback implements DialogHelper2.ConfirmListener {

	/**
	 * The host is stored but neither button handler reads it, so clicks leave the dialog's caller
	 * unchanged.
	 */
	final PayConfirmCallback2 host;

	OrderConfirmPayCallback(PayConfirmCallback2 host) {
		this.host = host;
	}

	@Override
	public void onRightClick(String tag) {
	}

	@Override
	public void onLeftClick() { }
	
}
