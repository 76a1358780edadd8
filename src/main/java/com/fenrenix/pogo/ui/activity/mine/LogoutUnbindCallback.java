package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiRequest;

/**
 * The result of the unbind request is ignored.
 */
class LogoutUnbindCallback extends ApiRequest.ApiCallback {
	final LogoutConfirmListener parent;

	LogoutUnbindCallback(LogoutConfirmListener p) {
		this.parent = p;
	}

	@Override
	public void onSuccess(JsonObject object, JsonArray jsonarray) {
	}

	@Override
	public void onNetworkFailure() {
	}

	@Override
	public void onServerError(String code, String msg) {
	}

	@Override
	public void onException(Exception e) {
	}
	
}
