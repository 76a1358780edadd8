/*
 * Handles the reply to a profile update. When the reply is non-empty and its "result" is "ok", it
 * saves the image of the UserEntity passed at construction as "user_img" in prefs. Every other
 * outcome is only logged.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

class UpdatePersonInfoCallback extends ApiCallbacks.ApiCallback
{
	final MineFragment owner;
	/**
	 * The entity that was sent; its img is stored only after the server confirms the update.
	 */
	private final UserEntity entity;

	UpdatePersonInfoCallback(MineFragment owner, UserEntity entity)
	{
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onNetworkError()
	{
		LogUtils.error("netWorkError--personInfo", "网络异常");
	}

	@Override
	public void onException(Exception e)
	{
		LogUtils.error("Exception---personInfo", e.toString());
	}

	@Override
	public void onSuccess(JsonObject entity, JsonArray fuid)
	{
		// The raw reply is logged at error level even when the update succeeds.
		LogUtils.error("request-update-success", entity.toString());
		// 判断上传OK不OK
		if (!JsonUtil.isEmpty(entity))
		{
			// A missing "result" key throws; any value other than "ok" leaves prefs unchanged.
			if (entity.get("result").getAsString().equals("ok"))
			{
				LogUtils.debug("doback", "ok");
				PrefsUtils.put("user_img", this.entity.img);
			}
		}
	}

	@Override
	public void onRequestError(String status, String msg)
	{
		LogUtils.error("requestError--personInfo", msg);
	}
}
