/*
 * Finishes a reply deletion: on success it drops the entry at deletePosition from the fragment's
 * replies and hands the list back to the adapter.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class ReplyDeleteCallback extends ApiCallbacks.ApiCallback {
    final BandInfoFragment2 fragment;

    ReplyDeleteCallback(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonObject response, JsonArray result) {
        // deletePosition is already a list index, shifted by one for the header in
        // ReplyItemClickListener, so the int overload removes by index.
        fragment.replies.remove(fragment.deletePosition);
        fragment.adapter.setReplies(fragment.replies);
    }

    /**
     * Failures leave the list and the server-side reply as they were shown.
     */
    @Override
    public void onRequestError(String message, String description) {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onException(Exception e) {
    }
}
