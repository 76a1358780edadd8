/*
 * Loads the site tab and sends its follow toggles. A list reply rebuilds the fragment's sites as
 * "hot_list" entries followed by "all_list" entries, builds a FieldListAdapter2 told the hot
 * count, and sets favor and row listeners. toggleFavor records the tapped row in the shared
 * position field, which SiteFavorCallback reads when the follow reply returns. Each error kind
 * shows a toast.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter2;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class SiteListCallback extends ApiCallbacks.ApiCallback
{
	/**
	 * The last row toggled; written by toggleFavor and read by SiteFavorCallback.
	 */
	int position;
	final SiteShowFragment owner;

	SiteListCallback(SiteShowFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		if (!JsonUtil.isEmpty(entity))
		{
			// Each reply builds a new list, so a reload replaces the rows rather than extending
			// them.
			owner.sites = new ArrayList<FieldEntity>();
			Gson gson = new Gson();
			Type type = new SiteListTypeToken(this).getType();

			// Both keys must hold JSON arrays; a missing key throws.
			List<FieldEntity> hotList = gson.fromJson(entity.get("hot_list").getAsJsonArray(), type);
			List<FieldEntity> allList = gson.fromJson(entity.get("all_list").getAsJsonArray(), type);
			
			// hot_list is only added when JsonUtil finds it non-empty; hotList.size() below still
			// needs it to be non-null.
			if(!JsonUtil.isEmpty(hotList))
			{
				owner.sites.addAll(hotList);
			}
			owner.sites.addAll(allList);
			
			// Example: 3 hot and 10 other sites make 13 rows, and 3 is passed as the count of
			// leading hot rows.
			owner.adapter = new FieldListAdapter2(owner.getActivity(), owner.sites, hotList.size(), new SiteFavorListener(this));
			owner.listView.setAdapter(owner.adapter);
			owner.listView.setOnItemClickListener(new SiteItemClickListener(this));
		}
	}

	@Override
	public void onNetworkError()
	{
		ToastUtil.showToast("数据异常，请重试!");
	}

	@Override
	public void onException(Exception e)
	{
		ToastUtil.showToast("服务器异常，请重试!");
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		ToastUtil.showToast("网络错误，请重试!");
	}

	void toggleFavor(final int position)
	{
		// The field is written before the request so the reply callback can find the row later.
		SiteListCallback.this.position = position;
		String favorId = owner.sites.get(SiteListCallback.this.position).id;
		int action = 0;

		// the action code depends on the current favor state
		if (owner.sites.get(SiteListCallback.this.position).isFavor.equals("1"))
		{
			// followHand receives code 3 when the site is currently favored and 1 when it is not;
			// musicians use 4 and 2.
			action = 3;
		}
		else
		{
			action = 1;
		}

		PogoApi.getInstance().followHand(owner.getActivity(), true, PrefsUtils.get("key-user-auth", ""), action, favorId, new SiteFavorCallback(this));
	}
}
