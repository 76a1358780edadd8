/*
 * Drives HomeFragment's paging through the fragment's shared pageIndex, loading and requesting
 * fields.
 */
package com.fenrenix.pogo.ui.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the home list down reloads it from page 1; pulling it up asks for the next page until
 * an empty page set loading.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final HomeFragment fragment;

	PullRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.pageIndex = 1;
		// Clears the end-of-data flag so paging can resume after a reload.
		fragment.loading = false;
		fragment.loadData();
		// The spinner is closed at once, without waiting for the request to finish.
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Skips when all pages are loaded or a request is already in flight.
		if (!fragment.loading && !fragment.requesting) {
			fragment.requestHomeData();
		}
		refreshView.onRefreshComplete();
	}
}
