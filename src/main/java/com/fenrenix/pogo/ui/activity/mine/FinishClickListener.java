/*
 * Click listener that closes ChatActivity by calling finish.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final ChatActivity activity;
	
	FinishClickListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
}
