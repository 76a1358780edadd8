/*
 * Handles the refreshed chat token. It parses an Enmsg, stores its token, and reconnects while the
 * activity's retryCount stays under 10, and otherwise it shows a toast. Errors are ignored.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.Enmsg;
import com.fenrenix.pogo.util.ToastUtil;

class TokenRefreshCallback extends ApiCallback {
    final RongConnectCallback2 owner;

    TokenRefreshCallback(RongConnectCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JsonObject data, JsonArray pages) {
        Gson gson = new Gson();
        Enmsg enmsg = gson.fromJson(data, new EnmsgTypeToken2(this).getType());
        PrefsUtils.put("rongim_token", enmsg.token);
        // 最多重新连接融云10次
        if (owner.activity.retryCount < 10) {
            // The token is read back from preferences just after being stored. With retryCount at
            // 9, this reconnects and raises the count to 10, so the next refresh only shows the
            // toast.
            owner.activity.connectRongIM(PrefsUtils.get("rongim_token", ""));
            owner.activity.retryCount++;
        } else {
            ToastUtil.showToast("网络异常,请重新登录");
        }
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onRequestError(String code, String msg) {

    }
}
