/*
 * Receives the result of the remove request started by DeleteConfirmListener.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks;

class DeleteFriendCallback extends ApiCallbacks.ApiCallback {

    final DeleteConfirmListener listener;
    private final int position;

    DeleteFriendCallback(DeleteConfirmListener listener, int position) {
        super();
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(JsonObject result_json, JsonArray extras) {
        // Removes by the index captured when the dialog was shown, then notifyDataSetChanged
        // redraws the list with later rows shifted up.
        listener.parent.adapter.users.remove(position);
        listener.parent.adapter.notifyDataSetChanged();
    }

    /**
     * Request, network and exception failures are ignored, so the row stays listed.
     */
    @Override
    public void onRequestError(String errno, String errmsg) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onException(Exception e) {

    }

}
