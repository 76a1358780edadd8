/*
 * Handles the answer to a like toggle that TimeLineFragment.toggleLike sent. On success it copies
 * the server's "isLike" flag and "result" count into the entry at the stored position. It then
 * asks the fragment to reload that entry's like list, and the redraw happens in that follow-up
 * callback.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class LikeCallback extends ApiCallbacks.ApiCallback {
    final TimeLineFragment fragment;
    private final int position;

    LikeCallback(TimeLineFragment timeLineFragment, int position1) {
        fragment =timeLineFragment;
        position = position1;
    }

    @Override
    public void onNetworkError() {
        LogUtils.debug("联网失败", "是");
    }

    @Override
    public void onException(Exception exception) {
        LogUtils.error("exception", "是" + exception.toString());
    }

    @Override
    public void onSuccess(final JsonObject object, final JsonArray array) {


        int result = object.get("result").getAsInt();
        String isLike = object.get("isLike").getAsString();
        fragment.timelineEntities.get(position).isLike = isLike;
        // This count is only provisional: once LikeListCallback succeeds, it replaces like_num
        // with the size of the returned list.
        fragment.timelineEntities.get(position).like_num = result;
        fragment.loadLikeList(fragment.timelineEntities.get(position).tid, position);

    }

    @Override
    public void onRequestError(final String code, final String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
