/*
 * Handles the answer to a follow or unfollow request from BandInfoFragment2 by showing the
 * returned follower count and passing the new state on to BandInfoActivity.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;

class FavorCountCallback extends ApiCallbacks.ApiCallback {
    final BandInfoFragment2 fragment;

    FavorCountCallback(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonObject response, JsonArray result) {
        // Empty responses and a detached fragment, whose getActivity is null, are skipped.
        if (!JsonUtil.isEmpty(response) && fragment.getActivity() != null) {
            Gson gson = new Gson();
            // A missing "count" key makes get return null, so the next call throws.
            int favor_count = response.get("count").getAsInt();
            fragment.collectText.setText("关注:" + favor_count);
            ((BandInfoActivity)fragment.getActivity()).setFavorState(fragment.favorAction == 2 ? "1" : "0", favor_count, true);
        }
    }

    /**
     * Failures change nothing, so the header keeps the state toggleFavor already set.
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
