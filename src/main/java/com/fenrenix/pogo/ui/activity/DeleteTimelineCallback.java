/*
 * Handles the server's answer to a timeline delete that TimeLineFragment.deleteTimeline sent. On
 * success it removes the entry at the stored position and hands the list back to the adapter to
 * redraw it. The three failure paths only log and leave the list as it was.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class DeleteTimelineCallback extends ApiCallbacks.ApiCallback {
    final TimeLineFragment fragment;
    /**
     * This index into fragment.timelineEntities is captured when the request is made and used
     * unchanged when the answer arrives.
     */
    private final int position;

    DeleteTimelineCallback(TimeLineFragment timeLineFragment, int position1) {
        fragment=timeLineFragment;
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
        fragment.timelineEntities.remove(position);
        fragment.adapter.setEntities(fragment.timelineEntities);
    }

    @Override
    public void onRequestError(final String code, final String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
