/*
 * Routes the payment choices of the order-confirmation dialog to payment screens, reading every
 * value from the fields of the OrderConfirmationActivity it was built with. The first Alipay
 * option and the WeChat option pack the same order extras into an intent and start the payment
 * screen while the activity stays open. The second Alipay option copies the order numbers from the
 * activity's order entity, starts a different screen with fewer extras and finishes the activity.
 * The third Alipay option does nothing.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.util.Log;

import com.fenrenix.pogo.alipay.OrderAlipayActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.wxapi.WXPayEntryActivity;

/**
 * Launches the selected payment screen from within the order-confirmation dialog.
 */
class OrderPayActionListener implements DialogHelper2.OrderPayListener {

	final OrderConfirmationActivity activity;

	OrderPayActionListener(OrderConfirmationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAlipayFirstClick() {
		Intent intent = new Intent();
		intent.setClass(activity, OrderAlipayActivity.class);
		intent.putExtra("details_show_title",
				new StringBuilder(String.valueOf(activity.showTitle)).toString());
		intent.putExtra("ticket_name",
				new StringBuilder(String.valueOf(activity.ticketNameAlipay)).toString());
		intent.putExtra("order_num",
				new StringBuilder(String.valueOf(activity.orderNum)).toString());
		intent.putExtra("mticket_count",
				new StringBuilder(String.valueOf(activity.ticketCountText)).toString());
		intent.putExtra("order_no", new StringBuilder(String.valueOf(activity.orderNo)).toString());
		intent.putExtra("mticket_amount",
				new StringBuilder(String.valueOf(activity.ticketAmountText)).toString());
		intent.putExtra("ticket_type",
				new StringBuilder(String.valueOf(activity.ticketType)).toString());
		intent.putExtra("black_order_no", activity.extraCodeOne);
		intent.putExtra("black_ticket_amount", activity.extraCodeTwo);
		intent.putExtra("black_ticket_count", activity.extraCodeThree);
		Log.i("details_show_title", activity.showTitle);
		Log.i("ticket_name", activity.ticketNameAlipay);
		Log.i("order_num", activity.orderNum);
		Log.i("mticket_count", activity.ticketCountText);
		Log.i("order_no", activity.orderNo);
		Log.i("mticket_amount", activity.ticketAmountText);
		Log.i("ticket_type", new StringBuilder(String.valueOf(activity.ticketType)).toString());
		// The confirmation activity is not finished here, so leaving the payment screen returns to
		// it.
		activity.startActivity(intent);
	}

	/** 支付宝页面-2 */
	@Override
	public void onAlipaySecondClick() {
		// Copies the order numbers from the entity into the activity's fields before leaving; the
		// intent below carries only the ticket name and two codes.
		activity.orderNo = activity.orderEntity.order_no;
		activity.orderNum = activity.orderEntity.order_num;
		int activityTicketAmount = activity.orderEntity.ticketAmount;

		Intent intentAlipaySecond = new Intent(activity, NetOrderAlipayActivity.class);
		intentAlipaySecond.putExtra("ticket_name", activity.ticketNameAlipay);
		intentAlipaySecond.putExtra("black_order_no", activity.extraCodeOne);
		intentAlipaySecond.putExtra("black_ticket_amount", activity.extraCodeTwo);
		activity.startActivity(intentAlipaySecond);
		// Finishing here takes the confirmation screen off the back stack, unlike the first Alipay
		// option.
		activity.finish();
	}

	@Override
	public void onAlipayThirdClick() {
	}

	/** 微信支付 */
	@Override
	public void onWeixinClick() {
		Intent payNetworkIntent = new Intent(activity, WXPayEntryActivity.class);
		payNetworkIntent.putExtra("details_show_title",
				new StringBuilder(String.valueOf(activity.showTitle)).toString());
		payNetworkIntent.putExtra("ticket_name",
				new StringBuilder(String.valueOf(activity.ticketNameAlipay)).toString());
		payNetworkIntent.putExtra("order_num",
				new StringBuilder(String.valueOf(activity.orderNum)).toString());
		payNetworkIntent.putExtra("mticket_count",
				new StringBuilder(String.valueOf(activity.ticketCountText)).toString());
		payNetworkIntent.putExtra("order_no",
				new StringBuilder(String.valueOf(activity.orderNo)).toString());
		payNetworkIntent.putExtra("mticket_amount",
				new StringBuilder(String.valueOf(activity.ticketAmountText)).toString());
		payNetworkIntent.putExtra("ticket_type",
				new StringBuilder(String.valueOf(activity.ticketType)).toString());
		payNetworkIntent.putExtra("black_order_no", activity.extraCodeOne);
		payNetworkIntent.putExtra("black_ticket_amount", activity.extraCodeTwo);
		payNetworkIntent.putExtra("black_ticket_count", activity.extraCodeThree);
		// Unlike the first Alipay intent, this one also carries the entity's _id under "oid".
		payNetworkIntent.putExtra("oid", activity.orderEntity._id);
		activity.startActivity(payNetworkIntent);
	}
}
