/*
 * Handles the reply to a favourite toggle started from the buy list for one item position. Errors
 * are only logged. On success the item at that position in displayedCargoList is updated, and the
 * list is handed to cargoListAdapter again.
 */
package com.fenrenix.pogo.ui.activity.buy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class BuyCargoFavorCallback extends ApiCallbacks.ApiCallback {

	final BuyCargoActivity activity;
	private final int position;
	
	BuyCargoFavorCallback(BuyCargoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e) {
		LogUtils.debug("exception", "是"+e.toString());
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray array) {
		// For cargoType 1, the count moves by the old flag before the flag flips: "0" adds one, so
		// 5 becomes 6, and any other flag subtracts one. For cargoType 3 the item is removed. Any
		// other cargoType changes nothing.
		if(activity.cargoType == 1)
		{
			if(activity.displayedCargoList.get(position).isFavor.equals("0")){
	        	activity.displayedCargoList.get(position).favor_num=activity.displayedCargoList.get(position).favor_num+1;
	        }else{
	        	activity.displayedCargoList.get(position).favor_num=activity.displayedCargoList.get(position).favor_num-1;
	        }
	        activity.displayedCargoList.get(position).isFavor= activity.displayedCargoList.get(position).isFavor.equals("1")?"0":"1";
	        activity.cargoListAdapter.setCargoList(activity.displayedCargoList);
		}
		else if(activity.cargoType == 3)
		{
			activity.displayedCargoList.remove(position);
			activity.cargoListAdapter.setCargoList(activity.displayedCargoList);
		}
	}

	@Override
	public void onRequestError(String status, String msg) {
		LogUtils.debug("requestError", "是"+status+";msg:"+msg);
	}
}
