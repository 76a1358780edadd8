/*
 * Handles one page of the list request. On success it appends the decoded entries to
 * activity.entities, switches the empty-state layout and refreshes the adapter. Every outcome,
 * error or not, first hides the loading footer, so a failed page does not leave the footer
 * showing.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class FdateActListCallback extends ApiCallbacks.ApiCallback{

    final FdateActActivity activity;

    FdateActListCallback(FdateActActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.hideLoadingFooter();
        LogUtils.error("netWorkError", "网络异常");
    }

    @Override
    public void onException(Exception e) {
        activity.hideLoadingFooter();
        LogUtils.error("Exception", e.toString());
    }

    @Override
    public void onSuccess(JsonObject responseString, JsonArray resultEntity) {
        activity.hideLoadingFooter();
        if (!JsonUtil.isEmpty(resultEntity)) {
            Gson gson = new Gson();
            List<ShowEntity> tips = gson.fromJson(resultEntity,
                    new FdateActTypeToken(FdateActListCallback.this).getType());
            activity.entities.addAll(tips);
            activity.sortMode = activity.entities.size();
        }else{
            // An empty page sets hasMore to true. The scroll listener loads another page only
            // while hasMore is false, so paging stops after the first empty reply.
            activity.hasMore = true;
        }

        if (!JsonUtil.isEmpty(activity.entities) && activity.entities.size() != 0) {
            activity.emptyLayout.setVisibility(View.GONE);
        }else{
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.adapter.setShows(activity.entities);
    }

    @Override
    public void onRequestError(String code, String message) {
        activity.hideLoadingFooter();
        LogUtils.error("requestError", message);
    }
}
