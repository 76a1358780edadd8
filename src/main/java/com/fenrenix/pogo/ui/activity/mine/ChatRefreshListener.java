/*
 * On pull-to-refresh of the chat list, sets the last-updated label to the current time, formatted
 * with DateUtils, then runs a new HistoryLoadTask on ChatActivity.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ChatActivity activity;
	
	ChatRefreshListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Update the LastUpdatedLabel
		String label = "上次刷新："
				+ DateUtils.formatDateTime(activity.getApplicationContext(), 
				System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Do work to refresh the list here.
		activity.new HistoryLoadTask().execute();
	}
}
