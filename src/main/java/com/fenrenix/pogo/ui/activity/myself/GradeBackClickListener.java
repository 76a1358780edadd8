/*
 * Back-button handler that closes GradeShowActivity by calling its finish method.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.view.View;

class GradeBackClickListener implements View.OnClickListener {
	final GradeShowActivity activity;
	GradeBackClickListener(final GradeShowActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        this.activity.finish();
	}
}
