/*
 * Handles the server's reply to a favor or unfavor request made by PlaceInfoFragment. Network
 * errors, exceptions and request errors are only logged. A non-empty reply's "count" is passed to
 * the host PlaceInfoActivity, together with the fragment's favorState turned into "1" or "0", and
 * the activity's comments are then reloaded.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class FavorCountCallback extends ApiCallbacks.ApiCallback {
    final PlaceInfoFragment placeFragment;

    FavorCountCallback(PlaceInfoFragment placeFragment) {
        this.placeFragment = placeFragment;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception exception) {
        LogUtils.error("exception", exception.toString());
    }

    @Override
    public void onSuccess(JsonObject object, JsonArray array) {
        if (!JsonUtil.isEmpty(object)) {
            // The reply can arrive after the fragment has left its activity; getActivity() is then
            // null, and the casts below would throw.
            if (placeFragment.getActivity() == null) return;
            // favorState 1 (just added) is sent as "1"; any other value, such as 3 for a cancel,
            // is sent as "0".
            int favorCount = object.get("count").getAsInt();
            ((PlaceInfoActivity) placeFragment.getActivity()).setResultData(placeFragment.favorState == 1 ? "1" : "0", favorCount, true);
            //更新评论数量
            ((PlaceInfoActivity) placeFragment.getActivity()).loadComments();
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        LogUtils.error("requestError", "是" + message);
    }
}
