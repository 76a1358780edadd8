/*
 * Handles the reply to a favor request for one show row, identified by the position captured at
 * construction. On a non-empty response it flips that show's isFavor flag between "1" and "0",
 * stores the returned count as its fan total, and hands the whole list back to the adapter.
 * Network, exception and request errors are only logged.
 */
package com.fenrenix.pogo.ui.activity.tour;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class FavorRequestCallback extends ApiCallbacks.ApiCallback {
    final TourActivity activity;
    private final int position;

    FavorRequestCallback(final TourActivity activity, final int position) {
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
    public void onSuccess(JsonObject dataObject, JsonArray dataArray) {
        if (!JsonUtil.isEmpty(dataObject)) {
            int yetCount = Integer.valueOf(dataObject.get("count").getAsInt());

            // 改变喜欢状态
            if (this.activity.allShows.get(this.position).isFavor.equals("1")) {
                this.activity.allShows.get(this.position).isFavor = "0";
            } else {
                this.activity.allShows.get(this.position).isFavor = "1";
            }

            // 改变数据
            this.activity.allShows.get(this.position).fan = yetCount;
            this.activity.adapter.setShows(this.activity.allShows);
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        LogUtils.error("requestError", "是" + message);
    }
}
