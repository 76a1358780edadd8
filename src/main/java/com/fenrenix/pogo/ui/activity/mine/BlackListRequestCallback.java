/*
 * Every failure path decrements activity.page. The success path appends the decoded users and sets
 * selectedIndex to the total loaded, which BlackListScrollListener compares with page times
 * pageSize before loading more.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

/**
 * 黑名单请求的请求接口方法回调
 */
class BlackListRequestCallback extends ApiCallbacks.ApiCallback {

	final BlackListActivity activity;
	
	BlackListRequestCallback(BlackListActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onNetworkError() {

		LogUtils.error("网络connect false", "是");
		activity.page--;
	}

	@Override
	public void onException(Exception e) {

		LogUtils.error("异常", "是" + e.toString());
		activity.page--;
	}

	@Override
	public void onSuccess(final JsonObject resultObject, final JsonArray resultArray) {
		
		// An empty array adds nothing and leaves selectedIndex as it was.
		if ( ! JsonUtil.isEmpty(resultArray)) {

			LogUtils.debug("requestSuccess--blacklist1", "IS" + resultArray);

			Gson gson = new Gson();
			
			activity.users.addAll(gson.<List<UserEntity>>fromJson(resultArray, new BlackListTypeToken(this).getType()));
			// selectedIndex counts every loaded user. For example, two full pages of 20 give 40,
			// which equals page 2 times pageSize 20, so more can load. A short page of 5 gives 45,
			// which does not equal 60 at page 3, so loading stops.
			activity.selectedIndex = activity.users.size();
			
			activity.adapter.setUsersInEditMode(activity.users, 0, true);
		}
	}

	@Override
	public void onRequestError(final String code,final String msg) {

		LogUtils.debug("requestError", code+"是"+msg);
		activity.page--;
	}
}
