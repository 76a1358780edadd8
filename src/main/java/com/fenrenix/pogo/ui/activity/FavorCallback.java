/*
 * Callback for a favourite toggle on one show. On a non-empty reply it flips that show's isFavor
 * flag between "1" and "0", stores the server's fan count and re-renders the fragment's show list.
 * Every failure path only logs.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class FavorCallback extends ApiCallbacks.ApiCallback {
    final HomeFragment activity;
    private final int position;


    FavorCallback(HomeFragment activity, int position) {
        this.activity = activity;
        this.position = position;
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
    public void onSuccess(JsonObject bundle, JsonArray array) {
        if (!JsonUtil.isEmpty(bundle)) {
            int newCount = bundle.get("count").getAsInt();
            // position was fixed when the request was sent, so it must still index the same show
            // in showList when the reply arrives.
            ShowEntity entity = activity.showList.get(position);
            // Any value other than "1", not only "0", is treated as unfavoured and set to "1".
            if (entity.isFavor.equals("1")) {
                entity.isFavor = "0";
            } else {
                entity.isFavor = "1";
            }
            entity.fan = newCount;
            // Existing show views must be cleared before renderShows, or the rebuilt list is
            // added on top of the old one.
            activity.needClearViews = true;
            activity.renderShows(activity.showList);
        }
    }

    @Override
    public void onRequestError(String errCode, String msg) {
        LogUtils.error("requestError", "是" + msg);
    }
}
