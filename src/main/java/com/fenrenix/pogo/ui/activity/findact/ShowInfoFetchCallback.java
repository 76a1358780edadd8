/*
 * Handles the detail response for ActInfoFragment2. It stores the parsed result in showInfo, and
 * only after a non-empty parse on an attached screen does it call onInfoLoaded and request reply
 * page 1.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class ShowInfoFetchCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment2	fragment;

	ShowInfoFetchCallback(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onNetworkError()
	{
	}

	@Override
	public void onException(Exception exception)
	{
	}

	@Override
	public void onSuccess(JsonObject joRes, JsonArray ja)
	{
		if (!JsonUtil.isEmpty(joRes))
		{
			// showInfo is set even when the screen is detached; only the follow-up calls need the
			// activity.
			fragment.showInfo = new Gson().fromJson(joRes, ShowEntity.class);
			if (!JsonUtil.isEmpty(fragment.showInfo) && fragment.getActivity() != null)
			{
				fragment.onInfoLoaded();
				fragment.loadReplyPage(fragment.actId, 1);
			}
		}
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
	}
}
