/*
 * Handles the reply to a favourite toggle on the search results, and errors are only logged. On
 * success it sets the "isFavor" preference to true and adjusts favor_num and the isFavor flag of
 * one entry in resultCargoList. It then updates the empty-state layout and hands the list to
 * resultAdapter again.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class SearchResultFavorCallback extends ApiCallbacks.ApiCallback {
    
    final SearchCargoResultActivity activity;
    
    SearchResultFavorCallback(SearchCargoResultActivity activity) {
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
        PrefsUtils.put("isFavor", true);
        
        // The entry changed is the one at index activity.loadedPage, not a position carried by
        // this callback. A flag of "0" adds one to the count, so 4 becomes 5, and any other flag
        // subtracts one.
        if (activity.resultCargoList.get(activity.loadedPage).isFavor.equals("0")) {
            activity.resultCargoList.get(activity.loadedPage).favor_num = activity.resultCargoList.get(activity.loadedPage).favor_num + 1;
        } else {
            activity.resultCargoList.get(activity.loadedPage).favor_num = activity.resultCargoList.get(activity.loadedPage).favor_num - 1;
        }
        
        // "1" flips to "0", and every other value becomes "1".
        activity.resultCargoList.get(activity.loadedPage).isFavor = activity.resultCargoList.get(
                activity.loadedPage).isFavor.equals("1") ? "0" : "1";
                
        //刷新搜索列表
        if (JsonUtil.isEmpty(activity.resultCargoList) || activity.resultCargoList.size() == 0) {
            activity.noInfoLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noInfoLayout.setVisibility(View.GONE);
        }
        activity.resultAdapter.setCargoList(activity.resultCargoList);
    }
    
    @Override
    public void onRequestError(String status, String msg) {
        LogUtils.debug("requestError", "是"+status+";msg:"+msg);
    }

}
