/*
 * API callback for one page of the timeline: every outcome ends the loading state and the
 * pull-to-refresh spinner, and success merges the parsed entries into timelineItems and hands them
 * to the adapter.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class TimeLineListRequest extends ApiCallbacks.ApiCallback {
	final TimeLineActivity activity;
	private final int page;

	TimeLineListRequest(TimeLineActivity timelineactivity, int requestedPage) {
		super();
		activity = timelineactivity;
		page = requestedPage;
	}

	/**
	 * Every outcome clears the loading flag, hides the footer and calls onRefreshComplete() on the list.
	 */
	@Override
	public void onNetworkError() {
		activity.loading = false;
		activity.footerView.setVisibility(View.GONE);
		activity.timelineList.onRefreshComplete();
		LogUtils.debug("联网失败", "是");
	}

	@Override
	public void onException(Exception e) {
		activity.loading = false;
		activity.footerView.setVisibility(View.GONE);
		activity.timelineList.onRefreshComplete();
		LogUtils.error("exception", "是" + e.toString());
	}

	@Override
	public void onSuccess(JsonObject jsonobject, JsonArray jsonarray) {
		activity.loading = false;
		activity.footerView.setVisibility(View.GONE);
		activity.timelineList.onRefreshComplete();
		Gson gson = new Gson();
		Type type = new TimeLineListTypeToken(this).getType();
		List<MainTimeLineEntity> items = gson.fromJson(jsonarray, type);
		// The next page number comes from the one requested; for example, a request for page 2
		// sets activity.page to 3 for TimeLineLoadMoreListener.
		activity.page = page + 1;
		// Page 1 is a fresh load, so old entries are cleared before adding, while later pages
		// append.
		if (page == 1) {
			activity.timelineItems.clear();
		}
		// A null list, which Gson returns when the array is absent, sets refreshing; that stops
		// TimeLineLoadMoreListener from asking for more until TimeLineRefreshListener resets it.
		if (items == null) {
			activity.refreshing = true;
			items = new ArrayList<MainTimeLineEntity>();
		}
		activity.timelineItems.addAll(items);
		activity.timelineAdapter.setEntities(activity.timelineItems);

	}

	@Override
	public void onRequestError(String code, String msg) {
		activity.loading = false;
		activity.footerView.setVisibility(View.GONE);
		activity.timelineList.onRefreshComplete();
		LogUtils.debug("requestError", "是" + code + ";msg:" + msg);
	}
}
