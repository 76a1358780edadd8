/*
 * Applies the result of a follow or unfollow request to ChatActivity. When the response result is
 * ok, a non-empty followFlag sets followStatus to 1 and the followed title, and a non-empty
 * unfollowFlag sets 0 and the follow title. Network errors and exceptions are only logged. Request
 * errors are handled only for code 416, whose message is logged and shown.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class FollowRequestCallback extends ApiCallbacks.ApiCallback {

	final ChatActivity activity;
	private final String followFlag;
	private final String unfollowFlag;
	
	FollowRequestCallback(ChatActivity activity, String followFlag, String unfollowFlag) {
		
		this.activity = activity;
		this.followFlag = followFlag;
		this.unfollowFlag = unfollowFlag;
	}
	
	@Override
	public void onNetworkError() {

		LogUtils.error("netWorkError", "网络连接失败");
	}

	@Override
	public void onException(final Exception paramException) {

		LogUtils.error("exception", paramException.toString());
	}

	@Override
	public void onSuccess(final JsonObject paramObject, final JsonArray paramJsonArray) {

		if ( ! JsonUtil.isEmpty(paramObject)) {

			if (paramObject.get("result").getAsString().equals("ok")) {

				// Both flags are checked one after the other, so whichever is non-empty decides
				// the new state.
				if ( ! JsonUtil.isEmpty(followFlag)) {
					
					activity.followStatus = "1";
					activity.rightTitleText.setText("已关注");
				}

				// If both flags are non-empty, this branch runs second and its state and title
				// win.
				if ( ! JsonUtil.isEmpty(unfollowFlag)) {
					
					activity.followStatus = "0";
					activity.rightTitleText.setText("+关注");
				}
			}
		}
	}

	@Override
	public void onRequestError(final String code, final String msg) {

		if (code.equals("416")) { 

			LogUtils.error("requestError", msg);
			ToastUtil.showToast(msg);
		} 
	} 

}
