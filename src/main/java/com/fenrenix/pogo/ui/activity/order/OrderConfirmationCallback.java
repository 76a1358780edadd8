/*
 * Turns the order confirmation reply into an OrderConfirmationEntity stored on the activity and
 * then asks the activity to bind it to the screen. Each failure only shows a toast.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.OrderConfirmationEntity;
import com.fenrenix.pogo.util.ToastUtil;

class OrderConfirmationCallback extends ApiCallback {

	final OrderConfirmationActivity activity;
	
	OrderConfirmationCallback(OrderConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JsonObject result, JsonArray jsonArray) {
		// An empty result skips parsing, but bindOrderData still runs on whatever orderEntity
		// already held.
		if(!JsonUtil.isEmpty(result)){
			
			Log.i("result######", "" + result);
			
			Gson gson = new Gson();
			
			activity.orderEntity = gson.fromJson(result, OrderConfirmationEntity.class);
		}
		
		activity.bindOrderData();
	}
	
	/**
	 * Each failure kind has its own toast. Request errors report a connection error, network
	 * errors report a connection problem, and exceptions report a data problem, and all three ask
	 * the user to retry.
	 */
	@Override
	public void onRequestError(String code, String msg) {
		ToastUtil.showToast("网络连接错误,请重试!");
	}
	
	@Override
	public void onNetworkError() {
		ToastUtil.showToast("网络连接异常,请重试!");
	}
	
	@Override
	public void onException(Exception ex) {
		ToastUtil.showToast("数据异常,请重试!");
	}
}
