/*
 * Finishes logout after the server clears social bindings. It revokes OAuth for four sharing
 * platforms, blanks the stored auth, user and IM token values, logs out of RongIM, broadcasts
 * notice-receiver and restarts the app's screens. The failure callbacks are empty, so on an error
 * the user stays signed in locally and sees no message.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;

class LogoutSuccessCallback extends ApiCallbacks.ApiCallback {
	final LogoutConfirmListener parent;

	LogoutSuccessCallback(LogoutConfirmListener p) {
		this.parent = p;
	}

	@Override
	public void onSuccess(JsonObject object, JsonArray jsonarray) {
		parent.parent.activity.logoutOauth(SHARE_MEDIA.SINA);
		parent.parent.activity.logoutOauth(SHARE_MEDIA.TENCENT);
		parent.parent.activity.logoutOauth(SHARE_MEDIA.DOUBAN);
		parent.parent.activity.logoutOauth(SHARE_MEDIA.RENREN);
		
		LogUtils.debug("^^^^^^^^^^^^^^^^^^^^^清空绑定状态……………………");
		// These values are stored as empty strings rather than removed.
		PrefsUtils.put("key-user-auth", "");
		PrefsUtils.put("user_id", "");
		PrefsUtils.put("user_nick", "");
		PrefsUtils.put("user_img", "");
		PrefsUtils.put("rongim_token", "");
		// When getInstance returns null, the IM logout is skipped.
		if(RongIM.getInstance()!=null){
			RongIM.getInstance().logout();
		}
		parent.parent.activity.sendBroadcast(new Intent("notice-receiver"));
		// The restart comes last, after all stored state has been cleared.
		parent.parent.activity.startActivities(parent.parent.activity.buildRestartIntents());
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onRequestError(String code, String msg) {
	}

	@Override
	public void onException(Exception e) {
	}
	
}
