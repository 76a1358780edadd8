/*
 * Handles the reply to a favor toggle on one list entry. On a non-empty reply it flips that
 * entry's isFavor between "1" and "0", stores the returned count as fan, and hands the list back
 * to the adapter. Network, exception and request errors are only logged.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

class FdateActFavorCallback extends ApiCallbacks.ApiCallback{

    final FdateActActivity activity;
    /**
     * Index into activity.entities, fixed when the request is made. The reply updates whatever
     * entry sits at this index when it arrives, so the list must not shift in between.
     */
    private final int position;

    FdateActFavorCallback(FdateActActivity activity, int position){
        this.activity = activity;
        this.position= position;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception",e.toString());
    }

    @Override
    public void onSuccess(JsonObject responseString, JsonArray resultEntity) {
        if(!JsonUtil.isEmpty(responseString)){
            int fansNum = responseString.get("count").getAsInt();
            ShowEntity updateTip = (ShowEntity) activity.entities.get(position);
            if (updateTip.isFavor.equals("1")) {
                updateTip.isFavor = "0";
            } else {
                updateTip.isFavor = "1";
            }
            updateTip.fan = fansNum;
            activity.adapter.setShows(activity.entities);
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        LogUtils.error("requestError", "是" + message);
    }
}
