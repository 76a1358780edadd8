/*
 * Handles the reply to one page of a keyword search and keeps the page number and keyword the
 * request was made with. Every outcome hides the footer. On failure nextPage is stepped back, but
 * not below 1, so the next scroll to the end asks for the same page again. On success a non-empty
 * "goods" array is parsed into cargoList and appended to resultCargoList. An empty one sets
 * hasMore, which stops SearchResultScrollListener from loading more.
 */
package com.fenrenix.pogo.ui.activity.buy;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class SearchResultQueryCallback extends ApiCallbacks.ApiCallback {

	final SearchCargoResultActivity activity;
	private final String keyword;
	private final int page;
	
	SearchResultQueryCallback(SearchCargoResultActivity activity, int page, String keyword) {
		this.activity = activity;
		this.page = page;
		this.keyword = keyword;
	}
	
	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
		activity.hideFooter();
		// Undoes the increment that SearchResultScrollListener made before the request, so a
		// failed page 3 leaves nextPage at 2.
		if(activity.nextPage > 1) activity.nextPage--;
	}

	@Override
	public void onException(Exception e) {
		LogUtils.debug("exception", "是"+e.toString());
		activity.hideFooter();
		if(activity.nextPage > 1) activity.nextPage--;
	}

	@Override
	public void onSuccess(JsonObject response, JsonArray array) {
		activity.hideFooter();
		
		if (!JsonUtil.isEmpty(response)) {
			LogUtils.debug("requestSuccess", "是"+response);
			Gson gson = new Gson();
			
			JsonArray hotGoodsArray = response.getAsJsonArray("hot_goods");
            JsonArray goodsArray = response.getAsJsonArray("goods");
            
            if(!JsonUtil.isEmpty(goodsArray))
			{
            	activity.cargoList = gson.fromJson(goodsArray,new SearchResultListType(this).getType());
            	
            	if(!JsonUtil.isEmpty(activity.cargoList))
            	{
        			activity.resultCargoList.addAll(activity.cargoList);
        			activity.resultAdapter.setCargoList(activity.resultCargoList);
            	}
            	else
            	{
            		// Only an empty first page means nothing matched the keyword, so the user is
            		// told only then; later empty pages just end paging.
            		if(page == 1)
            			ToastUtil.showToast("抱歉，没搜索到与"+keyword+"相关的东西,请重新输入");
            		activity.hasMore = true;
            	}
			}
            else
            {
            	activity.hasMore = true;
            }
            
            LogUtils.debug("input_context", keyword);
		}
	}

	@Override
	public void onRequestError(String status, String msg) {
		LogUtils.debug("requestError", "是"+status+";msg:"+msg);
		
		activity.hideFooter();
		if(activity.nextPage > 1) activity.nextPage--;
	}
}
