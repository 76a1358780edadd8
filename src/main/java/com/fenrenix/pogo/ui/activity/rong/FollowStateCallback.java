/*
 * Applies the reply to a follow or unfollow request to RongActivity. When the server answers with
 * result "ok", it sets followState and the follow button label according to which flag string is
 * non-empty. Network failures and exceptions are only logged, and a request error reaches the user
 * only for code 416.
 */
package com.fenrenix.pogo.ui.activity.rong;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.ToastUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

/**
 * 关注回调
 */
class FollowStateCallback extends ApiCallbacks.ApiCallback {

    final RongActivity activity;
    private final String followedFlag;
    private final String unfollowedFlag;

    FollowStateCallback(RongActivity activity, String followedFlag, String unfollowedFlag) {
        this.activity = activity;
        this.followedFlag = followedFlag;
        this.unfollowedFlag = unfollowedFlag;
    }

    @Override
    public void onNetworkError() {
        //网络连接失败
        LogUtils.error("netWorkError","网络连接失败");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception", e.toString());
    }

    @Override
    public void onSuccess(JsonObject entityJSONObject, JsonArray array) {
        if (!JsonUtil.isEmpty(entityJSONObject)) {
            if (entityJSONObject.get("result").getAsString().equals("ok")){
                // If both flags are non-empty, both blocks run and state "0" wins because it is
                // written last.
                if (!JsonUtil.isEmpty(followedFlag)){
                    activity.followState = "1";
                    activity.followButton.setText("已关注");
                }

                if (!JsonUtil.isEmpty(unfollowedFlag)){
                    activity.followState = "0";
                    activity.followButton.setText("+关注");
                }

            }
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        // Codes other than "416" match no case, so they are dropped with no log and no toast.
        switch (code){
            case "416":
                LogUtils.error("requestError",message);
                ToastUtils.show(message);
                break;
        }
    }
}
