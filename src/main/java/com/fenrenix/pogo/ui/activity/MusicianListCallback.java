/*
 * Handles the musician list reply. It rebuilds the fragment's musicians list as the "hot_list"
 * entries followed by the "all_list" entries, builds a ShowMusicianAdapter that is told how many
 * leading rows are hot, and installs it along with favor and row click listeners that point back
 * here. Each error kind shows a toast.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.adapter.ShowMusicianAdapter;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class MusicianListCallback extends ApiCallbacks.ApiCallback
{
	final MusicianShowFragment owner;

	MusicianListCallback(MusicianShowFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		if (!JsonUtil.isEmpty(entity))
		{
			// A fresh list replaces the old one on every successful reply, so a reload does not
			// append duplicates; listeners read owner.musicians when clicked and so see the new
			// list.
			owner.musicians = new ArrayList<BankEntity>();
			Gson gson = new Gson();
			Type type = new MusicianListTypeToken(this).getType();

			if (!JsonUtil.isEmpty(entity))
			{
				// Both keys must hold JSON arrays; a missing key throws.
				List<BankEntity> hotList = gson.fromJson(entity.get("hot_list").getAsJsonArray(), type);
				List<BankEntity> allList = gson.fromJson(entity.get("all_list").getAsJsonArray(), type);
				owner.musicians.addAll(hotList);
				owner.musicians.addAll(allList);
				// Example: 2 hot and 5 other entries give 7 rows, and hotList.size() = 2 tells the
				// adapter where the hot rows end.
				owner.adapter = new ShowMusicianAdapter(owner.getActivity(), owner.musicians, hotList.size(), new MusicianFavorListener(this));
				owner.listView.setAdapter(owner.adapter);
				owner.listView.setOnItemClickListener(new MusicianItemClickListener(this));
			}
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		ToastUtil.showToast("网络错误，请重试!");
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
}
