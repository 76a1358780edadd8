/*
 * Handles replies for the paged show list of FdateActActivity. A successful page is parsed with
 * Gson and appended to the activity's entities, the empty-state view is toggled and the whole list
 * is handed to the adapter. Every failure path hides the loading footer and steps the page counter
 * back.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class FdateRequestCallback extends ApiCallbacks.ApiCallback {
    final FdateActActivity activity;

    FdateRequestCallback(FdateActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.hideLoadingFooter();
        // Undoes the page increment that triggered this request, so the next attempt asks for the
        // same page. Page 3 failing returns to 2, while page 1 stays at 1.
        if (activity.page > 1) activity.page--;
        LogUtils.error("netWorkError", "网络连接失败");
    }

    @Override
    public void onException(Exception e) {
        activity.hideLoadingFooter();
        if (activity.page > 1) activity.page--;
        LogUtils.error("exception", e.toString());
    }

    @Override
    public void onSuccess(JsonObject jResultObj, JsonArray jResultArray) {

        // 隐藏等待动画
        activity.hideLoadingFooter();

        if (!JsonUtil.isEmpty(jResultArray)) {
            // Parsed entries are appended, so earlier pages are kept.
            List<ShowEntity> tempEntities = new Gson().fromJson(jResultArray, new ShowEntityListTypeToken(this).getType());
            activity.entities.addAll(tempEntities);
            // sortMode ends up holding the total number of loaded entries.
            activity.sortMode = activity.entities.size();
        } else {

            activity.hasMore = true;
        }
        if (!JsonUtil.isEmpty(activity.entities) && activity.entities.size() != 0) {
            activity.emptyLayout.setVisibility(View.GONE);
        } else {

            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        Log.e("##@@@@@@@@@@@@@@@@@@@@@@@@@@@@#", String.valueOf(activity.entities.size()));
        // The adapter always receives the full accumulated list, not only the new page.
        activity.adapter.setShows(activity.entities);
    }

    @Override
    public void onRequestError(String returnCode, String returnMessage) {

        activity.hideLoadingFooter();
        if (activity.page > 1) activity.page--;
        LogUtils.error("requestError", "是" + returnMessage);
    }
}
