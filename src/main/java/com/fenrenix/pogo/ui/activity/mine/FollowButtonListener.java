/*
 * Click listener for the follow title button set by FollowStatusCallback. Each click asks
 * ChatActivity to confirm unfollowing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class FollowButtonListener implements View.OnClickListener {

	final FollowStatusCallback owner;
	
	FollowButtonListener(FollowStatusCallback callback) {
		
		owner = callback;
	}
	
	@Override
	public void onClick(View v) {
		
		owner.activity.confirmUnfollow();
	}
}
