/*
 * Receives the result of the leave request sent during logout and ignores every outcome. Logout
 * goes on through the other callback whether or not this request succeeds.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class LogoutUnbindCallback extends ApiCallbacks.ApiCallback {
	final LogoutConfirmListener parent;

	LogoutUnbindCallback(LogoutConfirmListener p) {
		this.parent = p;
	}

	@Override
	public void onSuccess(JsonObject object, JsonArray jsonarray) {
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
