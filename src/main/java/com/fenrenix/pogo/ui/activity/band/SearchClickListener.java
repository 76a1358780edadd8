/*
 * Opens SearchActivity from the chase-band screen with "search-intent-type" set to 2, starting it
 * without waiting for a result.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ChaseBandActivity activity;

    SearchClickListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(activity, SearchActivity.class);
        searchIntent.putExtra("search-intent-type", 2);
        activity.startActivity(searchIntent);
    }
}
