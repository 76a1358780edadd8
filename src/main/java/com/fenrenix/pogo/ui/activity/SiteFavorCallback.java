/*
 * Handles the reply to a site follow toggle. On a non-empty reply it flips isFavor of the site at
 * SiteListCallback's stored position, sets that site's fan count from "count", and redraws the
 * adapter. Errors are only logged.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class SiteFavorCallback extends ApiCallbacks.ApiCallback
{
	final SiteListCallback owner;

	SiteFavorCallback(SiteListCallback owner)
	{
		this.owner = owner;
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
			int count = entity.get("count").getAsInt();

			// The row is read from owner.position when the reply arrives, which holds the position
			// of the most recent toggleFavor call.
			if (owner.owner.sites.get(owner.position).isFavor.equals("1"))
			{
				owner.owner.sites.get(owner.position).isFavor = "0";
			}
			else
			{
				owner.owner.sites.get(owner.position).isFavor = "1";
			}

			// A missing "count" key would already have thrown above.
			owner.owner.sites.get(owner.position).fan = count;
			owner.owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.error("requestError", "是" + msg);
	}
}
