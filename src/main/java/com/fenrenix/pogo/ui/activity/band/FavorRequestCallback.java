/*
 * Completes the favorite toggle started by BandInfoFragment.requestFavor. On success, with a
 * non-empty result and an attached fragment, it passes the new state and the server's count to the
 * activity. It then reloads the band detail. Errors are only logged, so the flag already flipped
 * in the fragment stays flipped.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class FavorRequestCallback extends ApiCallbacks.ApiCallback {
    final BandInfoFragment fragment;

    FavorRequestCallback( BandInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception", e.toString());
    }

    @Override
    public void onSuccess(JsonObject result, JsonArray results) {
        if (!JsonUtil.isEmpty(result) && fragment.getActivity() != null) {
            // The response must hold an integer "count". favorType 2 becomes state "1" and
            // anything else becomes "0".
            int count = result.get("count").getAsInt();
            ((BandInfoActivity) fragment.getActivity()).setFavorState(
                    fragment.favorType == 2 ? "1" : "0", count, true);
            ((BandInfoActivity) fragment.getActivity())
                    .loadBandInfo();
        }
    }

    @Override
    public void onRequestError(String error_code, String msg) {
        LogUtils.error("requestError", "是" + msg);
    }
}
