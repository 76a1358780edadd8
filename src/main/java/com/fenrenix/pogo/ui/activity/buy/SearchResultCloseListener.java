/*
 * Finishes SearchCargoResultActivity when the view it is attached to is clicked.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.view.View;

class SearchResultCloseListener implements View.OnClickListener {

	final SearchCargoResultActivity activity;
	
	SearchResultCloseListener(SearchCargoResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		 activity.finish();
	}
}
