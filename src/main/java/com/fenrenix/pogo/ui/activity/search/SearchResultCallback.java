/*
 * Turns the reply to SearchPerformanceActivity.requestSearch into list contents for the current
 * tab, writing directly into the activity's lists, adapters and paging fields. Every outcome first
 * hides the loading footer and clears loading. For tab 1, the reply object carries "exact" and
 * "fuzzy" arrays that are merged into one sectioned list. Tabs 2 and 3 read the top-level array
 * and append it page by page, advancing page after a non-empty page and setting end once one comes
 * back empty.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.entity.ShowEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class SearchResultCallback extends ApiCallbacks.ApiCallback
{
	final SearchPerformanceActivity activity;
	
	SearchResultCallback(SearchPerformanceActivity a)
	{
		activity = a;
	}

	@Override
	public void onNetworkError()
	{
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
		Log.d("联网失败", "是");
	}

	@Override
	public void onException(Exception e)
	{
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
		Log.d("exception", ""+e.toString());
	}

	@Override
	public void onSuccess(JsonObject json, JsonArray jsonArray)
	{
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
		Gson gson = new Gson();
		if(activity.currentType == 1)
		{
			Type type = new ShowListTypeToken(this).getType();
			// These local lists only decide whether the reply is empty; page 1 parses both arrays
			// again into the activity's fields below.
			List<ShowEntity> exactList = gson.fromJson(json.get("exact").getAsJsonArray(), type);
			List<ShowEntity> fuzzyList = gson.fromJson(json.get("fuzzy").getAsJsonArray(), type);
			if(JsonUtil.isEmpty(exactList) && JsonUtil.isEmpty(fuzzyList))
			{
				activity.end = true;
				// An empty later page keeps the rows already shown; only an empty first page
				// clears them and reveals the empty view.
				if(activity.page == 1) activity.showList.clear();
				activity.showAdapter.setShows(activity.showList);
				if(JsonUtil.isEmpty(activity.showList) || activity.showList.size() == 0) activity.emptyView.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.emptyView.setVisibility(View.GONE);
				// The split lists hold just this reply's fuzzy shows, so they are emptied before
				// splitByTime refills them.
				activity.upcomingShows.clear();
				activity.endedShows.clear();
				activity.fuzzyShows.clear();
				if(activity.page == 1) 
				{
					activity.showList.clear();
					activity.futureCount = 0;
					// exactShows is set only on page 1 and reused for later pages, whose exact
					// array counts only toward the emptiness check above.
					activity.exactShows = gson.fromJson(json.get("exact").getAsJsonArray(), type);
					activity.fuzzyShows = gson.fromJson(json.get("fuzzy").getAsJsonArray(), type);
					activity.showList.addAll(activity.exactShows);
					if(activity.fuzzyShows.size() > 0) splitByTime();
				}
				else if(json.get("fuzzy").getAsJsonArray().size() > 0)
				{
					activity.fuzzyShows.clear();
					activity.fuzzyShows = gson.fromJson(json.get("fuzzy").getAsJsonArray(), type);
					if(activity.fuzzyShows.size() > 0) splitByTime();
				}
				// An empty fuzzy array ends paging; otherwise the next request asks for the
				// following page.
				if(json.get("fuzzy").getAsJsonArray().size() == 0) 
				{
					activity.fuzzyShows = new ArrayList<ShowEntity>();
					activity.end = true;
				}
				else activity.page++;
				if(json.get("fuzzy").getAsJsonArray().size() > 0 || activity.exactShows.size() > 0)
				{
					// Upcoming shows go right after the exact matches and the earlier pages'
					// upcoming shows, and ended ones go at the tail. For example, page 1 with
					// exact [X1,X2] and fuzzy U1, U2 (upcoming) and E1 (ended) gives
					// [X1,X2,U1,U2,E1] with futureCount 2. Page 2 with U3 and E2 then inserts U3
					// at 2+2=4, giving [X1,X2,U1,U2,U3,E1,E2] with futureCount 3.
					activity.showList.addAll(activity.exactShows.size() + activity.futureCount, activity.upcomingShows);
					activity.showList.addAll(activity.endedShows);
					activity.futureCount += activity.upcomingShows.size();
					// exactShows.size() and futureCount are passed as the two section boundaries
					// of the merged list.
					activity.showAdapter.setShowsWithSections(activity.showList,activity.exactShows.size(),activity.futureCount);
					Log.e("$$$$$$$$$$$$", "完全匹配的条目数："+activity.exactShows.size() + "\n未来演出条目数："+activity.futureCount);
				}
				else Log.e("##########", "提示：回代码中找逻辑吧");
			}
		}
		else if(activity.currentType == 2)
		{
			Type type = new BankListTypeToken(this).getType();
			if(!JsonUtil.isEmpty(jsonArray))
			{
				activity.emptyView.setVisibility(View.GONE);
				List<BankEntity> templist = gson.fromJson(jsonArray, type);
				if(activity.page == 1) activity.bankList.clear();
				// A parsed list that is empty ends paging without adding rows; a non-empty one is
				// appended and moves page on.
				if(JsonUtil.isEmpty(templist))
				{
					templist = new ArrayList<BankEntity>();
					activity.end = true;
				}
				else activity.page++;
				activity.bankList.addAll(templist);
				activity.bankAdapter.setBanks(activity.bankList);
			}
			else
			{
				// An empty array ends paging; on page 1 the old results are also cleared and the
				// empty view shown.
				activity.end = true;
				if(activity.page == 1) activity.bankList.clear();
				activity.bankAdapter.setBanks(activity.bankList);
				if(JsonUtil.isEmpty(activity.bankList) || activity.bankList.size() == 0) activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
		else if(activity.currentType == 3)
		{
			Type type = new FieldListTypeToken(this).getType();
			if(!JsonUtil.isEmpty(jsonArray))
			{
				activity.emptyView.setVisibility(View.GONE);
				List<FieldEntity> templist = gson.fromJson(jsonArray, type);
				if(activity.page == 1) activity.fieldList.clear();
				// Same paging rules as tab 2, applied to fieldList and fieldAdapter.
				if(JsonUtil.isEmpty(templist))
				{
					templist = new ArrayList<FieldEntity>();
					activity.end = true;
				}
				else activity.page++;
				activity.fieldList.addAll(templist);
				activity.fieldAdapter.setFields(activity.fieldList);
			}
			else
			{
				activity.end = true;
				if(activity.page == 1) activity.fieldList.clear();
				activity.fieldAdapter.setFields(activity.fieldList);
				if(JsonUtil.isEmpty(activity.fieldList) || activity.fieldList.size() == 0) activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
		else if(activity.currentType == 4)
		{
			
		}
	}

	private void splitByTime()
	{
		// Time in whole seconds, matching et, which is multiplied by 1000 only for the log line.
		Long currentTime = System.currentTimeMillis() / 1000;
		for(int i = 0; i < activity.fuzzyShows.size(); i++)
		{
			long endTime = activity.fuzzyShows.get(i).et;
			ShowEntity entity = activity.fuzzyShows.get(i);
			// A show counts as ended only once now is strictly past et, so one ending this very
			// second stays upcoming; order within each group follows the fuzzy array.
			if(currentTime > endTime) activity.endedShows.add(entity);
			else activity.upcomingShows.add(entity);
			Log.e("#############", DateUtil.format(endTime * 1000, DateUtil.FORMAT_TIME));
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		// Clearing loading here too means a failed request does not leave the screen marked as
		// loading.
		activity.footerView.setVisibility(View.GONE);
		activity.loading = false;
		Log.d("requestError", "是"+status + ";msg:"+msg);
	}
}
