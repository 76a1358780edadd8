/*
 * One-shot layout callback that copies the pager's current item into the strip and scrolls to that
 * tab.
 */
package com.fenrenix.pogo.util;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;
	
	TabLayoutListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removed first so that later layout passes don't repeat the scroll.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		strip.currentPosition = strip.pager.getCurrentItem();
		strip.scrollToChild(strip.currentPosition, 0);
	}
}
