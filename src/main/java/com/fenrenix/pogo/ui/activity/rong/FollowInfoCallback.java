/*
 * Handles the reply to a follow-info request for one user. On a non-empty result it copies the
 * follow state and nickname onto RongActivity, shows the nickname as the title, and installs a
 * right button whose clicks go through FollowClickListener. Every failure path shows the same
 * retry toast.
 */
package com.fenrenix.pogo.ui.activity.rong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.ToastUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class FollowInfoCallback extends ApiCallbacks.ApiCallback{

    final RongActivity activity;
    private final String userId;

    FollowInfoCallback(RongActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(JsonObject entityJSONObject, JsonArray array) {
        if (!JsonUtil.isEmpty(entityJSONObject)) {
            activity.followState = entityJSONObject.get("follow").getAsString();
            activity.nickName = entityJSONObject.get("nick").getAsString();
            activity.showTitle(activity.nickName);
            // A state of "1" selects the followed label. Any other value, including a missing "0",
            // selects the label that invites a follow.
            String value = "1".equals(activity.followState)?"已关注":"+关注";
            activity.showRightButton(value, new FollowClickListener(this, userId));
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        ToastUtils.show("网络不好,请重试");
    }

    @Override
    public void onNetworkError() {
        ToastUtils.show("网络不好,请重试");
    }

    @Override
    public void onException(Exception e) {
        ToastUtils.show("网络不好,请重试");
    }
}
