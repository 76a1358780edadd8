/*
 * Turns the band-detail response into a BandOrSiteDetailEntity with Gson and gives it to the
 * screen. The parsed object is stored in activity.detail and also in the static
 * BandInfoFragment2.currentBand, so both places hold the same instance. The activity's tabMode
 * then decides which fragment type gets it and which method is called. Network, exception and
 * request errors are only logged and leave the old detail in place.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

class BandDetailCallback extends ApiCallbacks.ApiCallback {
    final BandInfoActivity activity;

    BandDetailCallback(BandInfoActivity activity) {
        this.activity = activity;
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
        // An empty result skips everything, so activity.detail and currentBand keep whatever an
        // earlier response stored.
        if (!JsonUtil.isEmpty(result)) {
            Gson gson = new Gson();
            activity.detail = gson.fromJson(result, BandOrSiteDetailEntity.class);
            // The static field is shared across the process and holds the latest detail loaded by
            // any BandInfoActivity.
            BandInfoFragment2.currentBand = activity.detail ;
            LogUtils.debug("加载数据啦================================", "" + activity.detail.future_count);
            // the tab mode decides which fragment shows the loaded detail
            if (activity.tabMode == 40001) {
                // The cast assumes the current fragment matches tabMode: 40001 must go with a
                // BandInfoFragment and 40002 with a BandInfoFragment2, or a ClassCastException is
                // thrown. Any other tabMode leaves the parsed detail stored but not shown.
                BandInfoFragment frg = (BandInfoFragment) activity.getCurrentFragment();
                frg.setData(activity.detail);
            } else if (activity.tabMode == 40002) {
                BandInfoFragment2 frg2 = (BandInfoFragment2) activity.getCurrentFragment();
                frg2.showBandInfo(activity.detail);
            }
        }
    }

    @Override
    public void onRequestError(String error_code, String msg) {
        LogUtils.error("requestError", "是" + msg);
    }
}
