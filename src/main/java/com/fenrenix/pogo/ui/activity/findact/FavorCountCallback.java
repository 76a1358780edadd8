/*
 * Handles the favor-count response for ActInfoFragment: it shows the count in the given TextView
 * and passes the count to ActInfoActivity. Failures are only logged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class FavorCountCallback extends ApiCallbacks.ApiCallback
{
	final ActInfoFragment	fragment;
	private final TextView	countView;

	FavorCountCallback(ActInfoFragment fragment, TextView countView)
	{
		this.fragment = fragment;
		this.countView = countView;
	}

	@Override
	public void onNetworkError()
	{
		// 网络连接失败
		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(Exception exception)
	{
		LogUtils.error("exception", exception.toString());
	}

	@Override
	public void onSuccess(JsonObject joRes, JsonArray ja)
	{
		// Skips the update once the fragment is detached, because the cast that follows needs its
		// activity.
		if (!JsonUtil.isEmpty(joRes) && fragment.getActivity() != null)
		{
			// The response must carry an integer count field. A favorType of 2 is reported to
			// setInfoFromCache as "1", and any other value as "0".
			int favorCount = joRes.get("count").getAsInt();
			countView.setText(String.valueOf(favorCount));
			((ActInfoActivity) fragment.getActivity()).setInfoFromCache(fragment.favorType == 2 ? "1" : "0", favorCount, true);
		}
	}

	@Override
	public void onRequestError(String errCode, String errMsg)
	{
		LogUtils.error("requestError", "是" + errMsg);
	}
}
