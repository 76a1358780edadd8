/*
 * Handles the reply to a favourite toggle on the cargo detail screen, and errors are only logged.
 * On success the heart, frame and text colours switch to the new state, favor_num moves by one and
 * the isFavor flag flips. showCargoInfo runs last. When fromSource is 1239 the "isFavor"
 * preference is also set to true.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks;

class CargoDetailFavorCallback extends ApiCallbacks.ApiCallback {

	final CargoDetailActivity activity;
	
	CargoDetailFavorCallback(CargoDetailActivity activity) {
		this.activity = activity;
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
		LogUtils.debug("temp_int01?2?-----", activity.fromSource + "");
		// 1239 is the diff_from value that SearchResultAdapterListener passes when it opens this
		// screen.
		if(activity.fromSource == 1239)
			PrefsUtils.put("isFavor", true);
		
		LogUtils.debug("favor_num1", activity.cargo.favor_num+"");
		
		// The branches read the flag before it flips. "1" means the item was a favourite, so it is
		// drawn as not favoured and the count drops, for example from 3 to 2.
		if(activity.cargo.isFavor.equals("1"))
		{
			LogUtils.debug("favor_num5", activity.cargo.favor_num+"");
			LogUtils.debug("isFavor1", activity.cargo.isFavor);
			activity.loveHeartIcon.setBackgroundResource(R.drawable.item_heart);
			activity.loveClickLayout.setBackgroundResource(R.drawable.act_buy_nolove_bg);
			activity.loveCountText.setTextColor(activity.getResources().getColor(R.color.item_main_tl_txt_time_font));
			activity.loveFontText.setTextColor(activity.getResources().getColor(R.color.item_main_tl_txt_time_font));
			activity.cargo.favor_num = activity.cargo.favor_num - 1;
			// A count that falls below zero is shown as 0, although the field keeps the negative
			// value.
			if(activity.cargo.favor_num < 0)
				activity.loveCountText.setText("0");
			else 
				activity.loveCountText.setText(activity.cargo.favor_num+"");
		}
		else if(activity.cargo.isFavor.equals("0"))
		{
			LogUtils.debug("favor_num4", activity.cargo.favor_num+"");
			LogUtils.debug("isFavor00", activity.cargo.isFavor);
			
			activity.loveHeartIcon.setBackgroundResource(R.drawable.act_findact_heart_red);
			activity.loveFontText.setTextColor(activity.getResources().getColor(R.color.act_live_clr_clicked));
			activity.loveClickLayout.setBackgroundResource(R.drawable.textview_shape_frame);
			activity.loveCountText.setTextColor(activity.getResources().getColor(R.color.act_live_clr_clicked));
			activity.cargo.favor_num = activity.cargo.favor_num + 1;
			
			activity.loveCountText.setText(activity.cargo.favor_num+"");
		}
		
		// Any flag other than "1" becomes "1". A flag that matched neither branch above therefore
		// changes only here, with no redraw of the count.
		activity.cargo.isFavor = activity.cargo.isFavor.equals("1") ? "0" : "1";
		activity.showCargoInfo();
	}

	@Override
	public void onRequestError(String status, String msg) {
		Log.d("requestError", "是"+status+";msg:"+msg);
	}
}
