/*
 * Passes each page selection of the calendar pager to ActCalendarFragment and ignores scroll and
 * scroll-state events.
 */
package com.fenrenix.pogo.ui.activity;

import android.support.v4.view.ViewPager;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

	CalendarPageChangeListener(ActCalendarFragment actCalendarFragment) {
		this.fragment = actCalendarFragment;
	}

	final ActCalendarFragment fragment;

	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	/**
	 * 切换时候更改滑动方向
	 */
	@Override
	public void onPageSelected(int position) {
		// The direction is recorded first because applySlideAnimation reads it and then clears it.
		fragment.updateSlideDirection(position);
		fragment.applySlideAnimation(position);

	}
}
