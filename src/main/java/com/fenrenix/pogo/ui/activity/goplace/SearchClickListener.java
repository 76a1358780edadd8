/*
 * Opens the search screen from the title's right button with search-intent-type 3. It is a plain
 * start, and no result comes back to this screen.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener{

    final GoPlaceActivity activity;

    SearchClickListener(GoPlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent siteIntent = new Intent(activity,
                SearchActivity.class);
        siteIntent.putExtra("search-intent-type", 3);
        activity.startActivity(siteIntent);
    }
}
