/*
 * Returns the act list to its calendar header and hides the button until onScroll shows it again.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
	
	ScrollToTopListener(ActCalendarFragment actCalendarFragment) {
		this.fragment = actCalendarFragment;
	}

	final ActCalendarFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.listView.setSelection(0);
		fragment.listView.smoothScrollToPosition(0);
		fragment.backToTopButton.setVisibility(View.GONE);
	}
}
