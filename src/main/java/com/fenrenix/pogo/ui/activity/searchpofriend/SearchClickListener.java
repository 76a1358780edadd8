/*
 * Opens SearchActivity from the title bar's search button with "search-intent-type" set to 4. It
 * uses a plain startActivity, so no result comes back to this screen.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final SearchPoFriendActivity activity;

    SearchClickListener(SearchPoFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        Intent intent = new Intent();
        intent.setClass(activity,
                SearchActivity.class);
        intent.putExtra(
                "search-intent-type",
                4);
        activity.startActivity(intent);
    }
}
