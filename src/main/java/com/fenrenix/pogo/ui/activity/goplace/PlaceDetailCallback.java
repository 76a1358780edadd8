/*
 * Parses the place-detail reply into a BandOrSiteDetailEntity and stores it on the activity. It
 * also stores it in the static PlaceReplyFragment.currentPlace, then hands it to whichever
 * fragment currentTab says is showing. Tab 610001 is the info fragment and tab 610002 is the reply
 * fragment. Any other tab value only stores the data. Failures are only logged.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

class PlaceDetailCallback extends ApiCallbacks.ApiCallback {
    final PlaceInfoActivity activity;

    PlaceDetailCallback(PlaceInfoActivity activity) {
        this.activity = activity;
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
        if (!JsonUtil.isEmpty(object)) {    //基本数据
            Gson gson = new Gson();
            // A new Gson is made for each reply; fields missing from the JSON stay null or zero in
            // the entity.
            activity.placeDetail = gson.fromJson(object, BandOrSiteDetailEntity.class);
            // Written as a static field, so the reply fragment can reach the latest place even
            // when it is not the current one.
            PlaceReplyFragment.currentPlace = activity.placeDetail;
            // currentTab must agree with getCurrentFragment()'s real type, or the casts below
            // throw ClassCastException.
            if (activity.currentTab == 610001) {//基本信息界面
                LogUtils.debug("========PlaceInfoActivity==========", "" + activity.placeDetail.fan);
                ((PlaceInfoFragment) activity.getCurrentFragment()).showDetail(activity.placeDetail);
            } else if (activity.currentTab == 610002) {//评论界面
                ((PlaceReplyFragment) activity.getCurrentFragment()).showPlace(activity.placeDetail);
            }
        }
    }

    @Override
    public void onRequestError(String code, String message) {
        LogUtils.error("requestError", "是" + message);
    }
}
