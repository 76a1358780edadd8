/*
 * Parses the user info reply into a UserEntity stored on MineFragment. When the fragment is still
 * attached, it also shows the data and saves the avatar as "user_img". Failures are only logged.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

class UserInfoCallback extends ApiCallbacks.ApiCallback
{
	final MineFragment owner;

	UserInfoCallback(MineFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onNetworkError()
	{
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e)
	{
		LogUtils.debug("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		if (!JsonUtil.isEmpty(entity))
		{
			Gson gson = new Gson();
			// Stored even when the fragment is detached, so later taps such as the timeline button
			// can use it.
			owner.userEntity = gson.fromJson(entity, UserEntity.class);

			// A reply can arrive after the fragment has left its activity; in that case showing
			// the data and saving the avatar are skipped.
			if (owner.getActivity() != null)
			{
				owner.showUserInfo(owner.userEntity);
				PrefsUtils.put("user_img", owner.userEntity.img);
			}
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.debug("requestError", "是" + status + ";" + "msg:" + msg);
	}
}
