/*
 * Back-button handler that closes AttentionFieldActivity by calling its finish method.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;

class FieldBackClickListener implements View.OnClickListener {
	final AttentionFieldActivity activity;
	FieldBackClickListener(final AttentionFieldActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}

}
