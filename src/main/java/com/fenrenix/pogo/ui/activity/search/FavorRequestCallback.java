/*
 * Handles the server reply to a favor toggle for one row of either the bank list or the field list
 * of SearchPerformanceActivity. On success it flips that row's isFavor flag and stores the
 * returned fan count. It then hands the whole list back to the matching adapter so the row
 * redraws. Network, exception and request errors are only logged and leave both lists unchanged.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.entity.FieldEntity;

class FavorRequestCallback extends ApiCallbacks.ApiCallback {
    private final boolean isBank;
    /**
     * Index into bankList or fieldList, fixed when the request was made and read again only when
     * the reply arrives.
     */
    private final int position;
    final SearchPerformanceActivity activity;

    FavorRequestCallback(SearchPerformanceActivity activity, boolean bIsBank, int nPosition) {
        this.activity = activity;
        isBank = bIsBank;
        position = nPosition;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception _e) {
        LogUtils.error("exception", _e.toString());
    }

    @Override
    public void onSuccess(JsonObject _data, JsonArray _data_list) {
        if (!JsonUtil.isEmpty(_data)) {
            // The "count" value becomes the row's new fan total, replacing the local number rather
            // than adding to it.
            int fan = _data.get("count").getAsInt();
            if (isBank) {
                // Any flag other than "1" turns into "1", so "0" becomes "1" and "1" becomes "0".
                if (activity.bankList.get(position).isFavor.equals("1")) {
                    activity.bankList.get(position).isFavor = "0";
                } else {
                    activity.bankList.get(position).isFavor = "1";
                }
                activity.bankList.get(position).fan = fan;
                activity.bankAdapter.setBanks(activity.bankList);
            } else {
                if (activity.fieldList.get(position).isFavor.equals("1")) {
                    activity.fieldList.get(position).isFavor = "0";
                } else {
                    activity.fieldList.get(position).isFavor = "1";
                }
                activity.fieldList.get(position).fan = fan;
                activity.fieldAdapter.setFields(activity.fieldList);
            }
        }
    }

    @Override
    public void onRequestError(String _status_code, String _message) {
        LogUtils.error("requestError", "是" + _message);

    }
}
