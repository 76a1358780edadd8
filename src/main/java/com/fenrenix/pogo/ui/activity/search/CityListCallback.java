/*
 * Handles the reply to the city list request sent by SearchActivity.loadCityList. On success it
 * parses the array into CityChooseEntity objects, drops unnamed entries after the first, and binds
 * a new CityListAdapter to the activity's list view. Failure paths only log, so the list view
 * keeps whatever it had.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.cwb.adapter.CityListAdapter;

import java.lang.reflect.Type;

class CityListCallback extends ApiCallbacks.ApiCallback
{
	final SearchActivity activity;
	
	CityListCallback(SearchActivity a)
	{
		activity = a;
	}

	@Override
	public void onNetworkError()
	{
		Log.d("联网失败", "是");
	}

	@Override
	public void onException(Exception e)
	{
		Log.d("exception", ""+e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray)
	{
		// An empty or missing array returns early, so cityList and the adapter keep what they held
		// before.
		if (JsonUtil.isEmpty(jsonArray)) return;
		Gson gson = new Gson();

		Type type = new CityListTypeToken(this).getType();
		activity.cityList = gson.fromJson(jsonArray, type);
		// 从第二项开始去掉没有名称的城市
		int index = 1;
		// index advances only when nothing is removed, because remove shifts the next item into
		// the current slot; e.g. names [A, "", "", B] become [A, B], while a nameless first entry
		// is always kept.
		while(index < activity.cityList.size())
		{
			if(JsonUtil.isEmpty(activity.cityList.get(index).name)) 
				activity.cityList.remove(index);
			else index++;
		}
		// A new adapter is built on each reply so it wraps the freshly parsed list.
		activity.cityAdapter = new CityListAdapter(activity, activity.cityList);
		activity.cityListView.setAdapter(activity.cityAdapter);
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.debug("requestError", "是"+status + ";msg:"+msg);
	}
}
