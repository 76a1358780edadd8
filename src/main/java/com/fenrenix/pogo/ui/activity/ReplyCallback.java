/*
 * Handles the answer to a comment posted by TimeLineFragment.sendReply. On success it parses the
 * returned comment and puts it at the front of the target entry's comment list. It recomputes the
 * comment count from that list, redraws the adapter, and clears the input and the fragment's reply
 * target, uid and nick. The failure callbacks do nothing, so the typed text and the reply state
 * survive a failed post.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.entity.ReplyEntity;

class ReplyCallback extends ApiCallbacks.ApiCallback {
    final TimeLineFragment fragment;
    private final MainTimeLineEntity entity;

    ReplyCallback(TimeLineFragment timeLineFragment, MainTimeLineEntity entity1) {
        fragment=timeLineFragment;
        entity = entity1;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception exception) {
    }

    @Override
    public void onSuccess(final JsonObject object, final JsonArray array) {
        ReplyEntity replyEntity = (new Gson()).fromJson(object, new ReplyType(this).getType());
        fragment.replyEditText.setText("");
        entity.cmt.add(0, replyEntity);
        // The count follows the list length, so three comments before the post give cmt_num 4
        // afterwards.
        entity.cmt_num = entity.cmt.size();
        fragment.adapter.setEntities(fragment.timelineEntities);
        fragment.replyTarget = null;//重置被回复的目标
        fragment.replyUid = "";//清除引用
        fragment.replyNick = "";//清除引用
    }

    @Override
    public void onRequestError(final String code, final String msg) {
    }
}
