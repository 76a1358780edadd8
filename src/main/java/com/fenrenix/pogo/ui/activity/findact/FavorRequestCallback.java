/*
 * Applies the server's reply to a like toggle on one row of the activity list. The row's like flag
 * flips, its count is replaced, and the current tab's adapter is refreshed. The failure callbacks
 * leave the row unchanged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

/**
 * 点赞请求
 */
class FavorRequestCallback extends ApiCallbacks.ApiCallback {
    final FindActActivity activity;
    /**
     * Index into actList captured when the request was made; the entry that sits at this index
     * when the reply arrives is the one updated.
     */
    private final int position;

    FavorRequestCallback(FindActActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(JsonObject jResultObj, JsonArray jResultArray) {

        if (!JsonUtil.isEmpty(jResultObj)) {
            int count = jResultObj.get("count").getAsInt();
            int index = this.position;
            ShowEntity updateEntity = (ShowEntity) activity.actList.get(index);
            // Any value other than "1" becomes "1", so the flag always ends as "0" or "1".
            if (updateEntity.isFavor.equals("1")) {
                updateEntity.isFavor = "0";
            } else {
                updateEntity.isFavor = "1";
            }

            // The fan count is taken from the server reply rather than adjusted locally.
            updateEntity.fan = count;
            activity.refreshAdapter(activity.tabType);
        }
    }

    @Override
    public void onRequestError(String returnCode, String returnMessage) {

    }
}
