/*
 * Finishes a reply deletion in the place's reply fragment. On success it removes the entry at the
 * fragment's pendingDeleteIndex and refreshes the reply adapter; errors change nothing.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class PlaceDeleteCallback extends ApiCallbacks.ApiCallback {
    final PlaceReplyFragment fragment;

    PlaceDeleteCallback(PlaceReplyFragment fragment){
            this.fragment = fragment;
    }
    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onSuccess(JsonObject responseString, JsonArray resultEntity) {

        // pendingDeleteIndex must still point at the deleted reply when this reply arrives, or a
        // different entry is removed.
        fragment.replies.remove(fragment.pendingDeleteIndex);
        fragment.replyAdapter.setReplies(fragment.replies);
    }

    @Override
    public void onRequestError(String code, String message) {
    }
}
