/*
 * Handles the response of a like request for PictureOrGifActivity: success marks the current entry
 * as liked and redraws it, and every failure path only logs.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

class LikeCallback extends ApiCallbacks.ApiCallback {

    @Override
    public void onNetworkError() {
        LogUtils.debug("联网失败", "是");
    }

    @Override
    public void onException(Exception exception) {
        LogUtils.error("exception", "是" + exception.toString());
    }

    /**
     * Adds one to like_num and sets isLike to "1" on the entity at currentIndex, then showEntity
     * redraws that index; for example, 4 likes become 5. currentIndex is read when the response
     * arrives, so it must still point at the liked entry.
     */
    @Override
    public void onSuccess(JsonObject jsonObject, JsonArray jsonArray) {
        ((MainTimeLineEntity) activity.entities.get(activity.currentIndex)).like_num = (1 + ((MainTimeLineEntity) activity.entities.get(activity.currentIndex)).like_num);
        ((MainTimeLineEntity) activity.entities.get(activity.currentIndex)).isLike = "1";
        activity.showEntity(activity.currentIndex);

    }

    @Override
    public void onRequestError(String code, String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }

    final PictureOrGifActivity activity;

    LikeCallback(PictureOrGifActivity ac) {
        this.activity = ac;
    }
}
