/*
 * Handles the reply to a musician follow toggle. On a non-empty reply it flips the isFavor flag of
 * the entry at the stored position between "1" and "0", sets that entry's fan count from the
 * reply, and redraws the fragment's adapter. Every error is only logged.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

class MusicianFavorCallback extends ApiCallbacks.ApiCallback
{
	final MusicianShowFragment owner;
	/**
	 * Index into owner.musicians, captured when the toggle was sent; it must still point to the
	 * same entry when the reply arrives.
	 */
	private final int position;

	MusicianFavorCallback(MusicianShowFragment owner, int position)
	{
		this.owner = owner;
		this.position = position;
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
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		if (!JsonUtil.isEmpty(entity))
		{
			// A missing "count" key throws here; the value becomes the entry's new fan total.
			int count = entity.get("count").getAsInt();
			// Any value other than "1" counts as not favored, so it is set to "1".
			if (((BankEntity)owner.musicians.get(position)).isFavor.equals("1"))
			{
				((BankEntity)owner.musicians.get(position)).isFavor = "0";
			}
			else
			{
				((BankEntity)owner.musicians.get(position)).isFavor = "1";
			}

			((BankEntity)owner.musicians.get(position)).fan = count;
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.error("requestError", "是" + msg);
	}
}
