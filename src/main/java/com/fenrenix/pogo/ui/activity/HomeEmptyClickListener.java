/*
 * Holds its HomeFragment; onClick has an empty body, so a tap is consumed and nothing else
 * happens.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

/**
 * The title logo takes taps without doing anything.
 */
class HomeEmptyClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	HomeEmptyClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
