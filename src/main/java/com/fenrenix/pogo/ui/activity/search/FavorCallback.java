/*
 * Applies the reply to a show favorite request sent by SearchPerformanceActivity.favorShow for one
 * list position. On a non-empty reply it flips that show's isFavor flag, stores the returned count
 * as its fan number, and pushes showList back into the adapter. Error paths only log, so the row
 * keeps its old state.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class FavorCallback extends ApiCallbacks.ApiCallback
{
	final SearchPerformanceActivity activity;
	/**
	 * Index into activity.showList; it must still point at the same show when the reply arrives.
	 */
	private final int position;
	
	FavorCallback(SearchPerformanceActivity a, int i)
	{
		activity = a;
		position = i;
	}

	@Override
	public void onNetworkError()
	{
		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(Exception e)
	{
		LogUtils.error("exception", e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray)
	{
		if (!JsonUtil.isEmpty(json))
		{
			int fan = json.get("count").getAsInt();
			// Any value other than "1" becomes "1", so "0" gives "1" and "1" gives "0".
			if(activity.showList.get(position).isFavor.equals("1")) activity.showList.get(position).isFavor = "0";
			else activity.showList.get(position).isFavor = "1";
			activity.showList.get(position).fan = fan;
			activity.showAdapter.setShows(activity.showList);
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.error("requestError", "是" + msg);
	}
}
