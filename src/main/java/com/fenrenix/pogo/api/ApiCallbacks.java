/*
 * Wraps RequestExecutor so callers get one of four outcomes instead of a raw reply. A thrown
 * exception, a missing reply or a reply without a code becomes onNetworkError or onException,
 * depending on a connectivity check made at that moment. Code 200 goes to onSuccess and any other
 * code goes to onRequestError. The single instance is made on the first getInstance call and holds
 * no state.
 */
package com.fenrenix.pogo.api;

import android.app.Activity;

import com.fenrenix.library.a.HttpRequest;
import com.fenrenix.library.a.RequestCallback;
import com.fenrenix.library.a.RequestExecutor;
import com.fenrenix.library.util.NetworkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;

/**
 * Sends PogoApi's requests and reads the server's envelope {"code":int,"msg":...}.
 */
public class ApiCallbacks {
	private static ApiCallbacks instance;

	public static ApiCallbacks getInstance() {
		if (instance == null) {
			instance = new ApiCallbacks();
		}
		return instance;
	}

	public void request(final Activity aty, HttpRequest request, final ApiCallback cb) {
		RequestExecutor.getInstance().execute(aty, request, new RequestCallback() {
			@Override
			public void onStart() {
				cb.onStart();
			}

			@Override
			public void onComplete(Exception exception, JsonObject jsonObject) {
				if (exception != null || jsonObject == null || !jsonObject.has("code")) {
					if (!NetworkUtils.isNetworkAvailable(aty)) {
						cb.onNetworkError();
					} else {
						cb.onException(exception != null ? exception : new IllegalStateException("no reply"));
					}
					return;
				}
				JsonElement msg = jsonObject.get("msg");
				if (jsonObject.get("code").getAsInt() == 200) {
					if (msg != null && msg.isJsonArray()) {
						// The two onSuccess arguments never both carry data: an array msg comes as
						// the second, an object msg as the first, and a string or missing msg
						// leaves both null.
						cb.onSuccess(null, msg.getAsJsonArray());
					} else {
						cb.onSuccess(msg != null && msg.isJsonObject() ? msg.getAsJsonObject() : null, null);
					}
				} else {
					// Example: {"code":401,"msg":"expired"} gives ("401", "expired"); an object
					// msg is passed as its JSON text, and a missing or null msg as "".
					cb.onRequestError(jsonObject.get("code").getAsString(),
							msg == null || msg.isJsonNull() ? "" : msg.isJsonPrimitive() ? msg.getAsString() : msg.toString());
				}
			}
		});
	}

	/**
	 * 请求回调
	 */
	public abstract static class ApiCallback {

		public void onStart() {
		}

		public abstract void onSuccess(JsonObject data, JsonArray array);

		public abstract void onRequestError(String code, String msg);

		public abstract void onException(Exception e);

		/**
		 * Empty by default, so a subclass that doesn't override it hears nothing when the network
		 * is down.
		 */
		public void onNetworkError() {
		}
	}
}
