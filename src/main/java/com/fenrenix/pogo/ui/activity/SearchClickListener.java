/*
 * Click listener that starts SearchActivity from its HomeFragment, so the fragment's activity is
 * the context and the search screen stacks above it.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.search.SearchActivity;

/**
 * The title search button opens the show search.
 */
class SearchClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	SearchClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
	}
}
