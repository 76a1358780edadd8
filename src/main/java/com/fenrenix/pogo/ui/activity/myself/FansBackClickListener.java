/*
 * Back-button handler that closes AttentionFansActivity by calling its finish method.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;

class FansBackClickListener implements View.OnClickListener {
	final AttentionFansActivity activity;
	FansBackClickListener(final AttentionFansActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}

}
