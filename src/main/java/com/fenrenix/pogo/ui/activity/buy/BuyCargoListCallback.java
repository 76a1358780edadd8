/*
 * Handles the reply to a request for one page of the buy list. Every outcome first ends the
 * pull-to-refresh animation and calls finishLoading, and errors are then only logged. On success
 * the "hot_goods" array replaces cargoList and the "goods" array is appended to
 * displayedCargoList. An empty page sets isLikeTab, which the scroll and load-more listeners check
 * before asking for another page.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.CargoEntity;

import java.util.ArrayList;
import java.util.List;

class BuyCargoListCallback extends ApiCallbacks.ApiCallback {

	final BuyCargoActivity activity;
	
	BuyCargoListCallback(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNetworkError() {
		activity.pullToRefreshList.onRefreshComplete();
		activity.finishLoading();
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e) {
		activity.pullToRefreshList.onRefreshComplete();
		activity.finishLoading();
		LogUtils.debug("exception", "是"+e.toString());
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray array) {
		activity.pullToRefreshList.onRefreshComplete();
		activity.finishLoading();
		
		if (!JsonUtil.isEmpty(response)) {
			LogUtils.debug("requestSuccess--BuyCargoActivity", "是"+response);
			Gson gson = new Gson();
			
			JsonArray hotGoodsArray = response.getAsJsonArray("hot_goods");
            JsonArray goodsArray = response.getAsJsonArray("goods");
            
            // cargoList is replaced outright, and refreshCargoList runs right after it, so that
            // call already sees this response's hot items.
            activity.cargoList = gson.fromJson(hotGoodsArray, new HotCargoListType(this).getType());
            List<CargoEntity> displayedList = gson.fromJson(goodsArray, (new CargoListType(this).getType()));
            activity.refreshCargoList();
            
            // page is only advanced further down, so on the reply to a first-page request the old
            // items are cleared before the new ones are added.
            if(activity.page == 1)
				activity.displayedCargoList.clear();
            
            // An empty or absent goods array ends paging: isLikeTab blocks further loads and page
            // stays as it is. A non-empty page advances it, so after page 1 the next request asks
            // for page 2.
            if(JsonUtil.isEmpty(displayedList))
            {
            	activity.isLikeTab = true;
            	displayedList = new ArrayList<CargoEntity>();
            }
            else
			{
				activity.page++;
			}
            
            activity.displayedCargoList.addAll(displayedList);
            
	        // The empty-state layout shows only when nothing at all has been collected across
	        // pages.
	        if (JsonUtil.isEmpty(activity.displayedCargoList) || activity.displayedCargoList.size() == 0) {
	        	activity.noInfoLayout.setVisibility(View.VISIBLE);
	        }
	        else{
	        	activity.noInfoLayout.setVisibility(View.GONE);
	        }
	        activity.cargoListAdapter.setCargoList(activity.displayedCargoList);
		}
	}

	@Override
	public void onRequestError(String status, String msg) {
		activity.pullToRefreshList.onRefreshComplete();
		activity.finishLoading();
		LogUtils.debug("requestError", "是"+status+";msg:"+msg);
	}
}
