/*
 * Fills the user list in ClickZanPersonActivity. On success, the response array is parsed by Gson
 * into a list of UserEntity and passed to zanAdapter.setUsers. Network errors, exceptions and
 * request errors are only logged, so the list keeps whatever it showed before.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

import java.util.List;

class ZanListCallback extends ApiCallbacks.ApiCallback {
	final ClickZanPersonActivity activity;

	ZanListCallback(ClickZanPersonActivity paramClickZanPersonActivity) {
		this.activity = paramClickZanPersonActivity;
	}

	@Override
	public void onNetworkError() {
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception paramException) {
		LogUtils.error("exception", "是" + paramException.toString());
	}

	@Override
	public void onSuccess(JsonObject paramJsonObject, JsonArray paramJsonArray) {
		// The generic element type comes from a TypeToken subclass, because a plain List class
		// would lose UserEntity. The object part of the response is ignored.
		this.activity.zanAdapter.setUsers((List) new Gson().fromJson(paramJsonArray, new ZanUserListTypeToken(
				this).getType()), 0);
	}

	@Override
	public void onRequestError(String paramString1, String paramString2) {
		LogUtils.debug("requestError", "是" + paramString1 + ";msg:" + paramString2);
	}

}
