/*
 * Selection handler for the banner gallery that writes back to the fragment's shared bannerIndex
 * and dot views.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the dot of the banner in view (the adapter repeats the banners endlessly) and lets the
 * carousel go on from it.
 */
class BannerSelectedListener implements AdapterView.OnItemSelectedListener {

	final HomeFragment fragment;

	BannerSelectedListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		fragment.bannerIndex = position;
		for (int i = 0; i < fragment.bannerImageViews.size(); i++) {
			// Maps the endless position to a dot: with 4 dots, position 9 lights dot 9 % 4 = 1.
			// With no dots the loop body never runs, so there is no modulo by zero.
			fragment.bannerImageViews.get(i).setSelected(i == position % fragment.bannerImageViews.size());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
