/*
 * Handles the detail response for ActInfoFragment: it parses the response into fragment.show,
 * redraws with updateView, then passes the image URL to ActInfoActivity.loadAuthAsync. Errors are
 * ignored.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class ShowInfoCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment	fragment;

	ShowInfoCallback(ActInfoFragment fragment)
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
		// Checked first so that nothing is parsed or drawn after the fragment is detached.
		if (fragment.getActivity() != null && !JsonUtil.isEmpty(joRes))
		{
			fragment.show = new Gson().fromJson(joRes, ShowEntity.class);
			if (!JsonUtil.isEmpty(fragment.show))
			{
				fragment.updateView();
				((ActInfoActivity) fragment.getActivity()).loadAuthAsync(fragment.show.img);
			}
		}
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
	}
}
