package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final FindActActivity activity;

    SearchClickListener(FindActActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, SearchActivity.class);
        // Search type 1 tells SearchActivity which kind of search it was opened for.
        intent.putExtra("search-intent-type", 1);
        activity.startActivity(intent);


    }
}
