/*
 * Handles the reply to a follow or unfollow request for the viewed user: on a result of "ok" it
 * sets user.follow and redraws the follow icon, and it shows the server message only for error
 * code 416.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class FollowResultCallback extends ApiCallbacks.ApiCallback {
    final OtherPersonActivity activity;

    /**
     * The two flags say which action was sent: a non-empty followFlag means follow, a non-empty
     * unfollowFlag means unfollow.
     */
    private final String followFlag;
    private final String unfollowFlag;

    FollowResultCallback(OtherPersonActivity activity, String followFlag, String unfollowFlag) {
        this.activity = activity;
        this.followFlag = followFlag;
        this.unfollowFlag = unfollowFlag;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception", e.toString());
    }

    @Override
    public void onSuccess(JsonObject json, JsonArray info) {
        if (!JsonUtil.isEmpty(json)) {
            // Only a reply whose result field reads "ok" changes state; any other result is
            // dropped without notice.
            String result = json.get("result").getAsString();
            if (result.equals("ok")) {
                if (!JsonUtil.isEmpty(followFlag)) {
                    activity.user.follow = "1";
                }
                // Checked after followFlag, so if both flags are non-empty the final value is "0".
                if (!JsonUtil.isEmpty(unfollowFlag)) {
                    activity.user.follow = "0";
                }
                activity.updateFollowIcon();
            }
        }
    }

    @Override
    public void onRequestError(String code, String msg) {
        if (code.equals("416")) {
            LogUtils.error("requestError", msg);
            ToastUtil.showToast(msg);
        }
    }
}
