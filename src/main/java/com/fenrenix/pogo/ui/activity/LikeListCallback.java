/*
 * Parses the like list returned by TimeLineFragment.loadLikeList into HeaderEntity objects. It
 * stores the list on the timeline entry at the stored position and then redraws through the
 * adapter. The entry's like count is taken from the list size, so it replaces the count that
 * LikeCallback set just before. Failures are only logged, and the entry keeps its previous list.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.HeaderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LikeListCallback extends ApiCallbacks.ApiCallback {
    final TimeLineFragment fragment;
    private final int position;

    LikeListCallback(TimeLineFragment timeLineFragment, int position1) {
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
        List<HeaderEntity> list = new Gson().fromJson(
                array,
                new HeaderListType(this).getType());

        //将 点赞列表反转  最近点赞的放到list的前端
        if (!JsonUtil.isEmpty(list)) {
            // The list is reversed in place, so a server order of [a, b, c] becomes [c, b, a].
            Collections.reverse(list);
        }
        // A null or empty parse resets the entry to a new empty list with a count of 0, so this
        // path never leaves a null like list on the entry.
        if (JsonUtil.isEmpty(list)) {
            fragment.timelineEntities.get(position).like = new ArrayList<>();
            fragment.timelineEntities.get(position).like_num = 0;
        }else{
            fragment.timelineEntities.get(position).like = list;
            fragment.timelineEntities.get(position).like_num = list.size();

        }
        fragment.adapter.setEntities(fragment.timelineEntities);

    }

    @Override
    public void onRequestError(final String code, final String msg) {
        LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
    }
}
