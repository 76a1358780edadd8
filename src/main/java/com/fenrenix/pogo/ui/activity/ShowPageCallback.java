/*
 * Handles one page of the fragment's show list. Every outcome clears requesting. A non-empty reply
 * appends the parsed acts to showList, advances pageIndex and redraws both show layouts from the
 * full list, while an empty acts array toasts that everything is loaded and sets loading.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;

class ShowPageCallback extends ApiCallbacks.ApiCallback {
    final HomeFragment activity;


    ShowPageCallback(HomeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        LogUtils.error("netWorkError", "网络连接失败");
        activity.requesting = false;
    }

    @Override
    public void onException(Exception e) {
        LogUtils.error("exception", e.toString());
        activity.requesting = false;
    }

    @Override
    public void onSuccess(JsonObject bundle, JsonArray array) {
        activity.requesting = false;
        if (!JsonUtil.isEmpty(bundle)) {
            activity.requesting = false;
            JsonArray subArray = bundle.get("acts").getAsJsonArray();
            Gson gson = new Gson();
            // Page 1 is a fresh load, so earlier shows are dropped; this runs before the empty
            // check, so an empty first page still leaves showList empty.
            if (activity.pageIndex == 1) {
                activity.showList.clear();
            }
            if (subArray.size() == 0 || JsonUtil.isEmpty(subArray)) {
                ToastUtil.showToast("数据已全部加载！");
                activity.loading = true;
                // Returning here leaves pageIndex unchanged and skips rendering, so the layouts
                // keep their previous views.
                return;
            }
            activity.showListBackup.clear();
            // The parsed page replaces showListBackup, and only that page is appended to showList.
            activity.showListBackup = gson.fromJson(subArray, new ShowPageListToken(this).getType());
            activity.showList.addAll(activity.showListBackup);
            // pageIndex advances only after a non-empty page, e.g. 2 becomes 3 once page 2 has
            // loaded.
            activity.pageIndex += 1;
            // Both layouts are emptied first so renderShows rebuilds the whole accumulated list
            // instead of duplicating it.
            activity.hotShowLayout.removeAllViews();
            activity.nohotShowLayout.removeAllViews();
            activity.renderShows(activity.showList);
        }
    }

    @Override
    public void onRequestError(String errCode, String msg) {
        activity.requesting = false;
        LogUtils.error("requestError", msg);
    }
}
