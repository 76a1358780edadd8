/*
 * Pull-to-refresh handler for MineFragment's scroll view. It starts a user info fetch and ends the
 * refresh animation right away, without waiting for the reply.
 */
package com.fenrenix.pogo.ui.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
	final MineFragment owner;

	PullRefreshListener2(MineFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		owner.fetchUserInfo();
		owner.refreshScrollView.onRefreshComplete();
	}
}
