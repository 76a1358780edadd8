/*
 * Opens CargoDetailActivity when a search result row is clicked. The intent carries no extras, the
 * clicked position is not used, and no result is awaited.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCargoResultActivity activity;
    
    SearchResultItemClickListener(SearchCargoResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        Intent intent = new Intent(activity, CargoDetailActivity.class);
        activity.startActivity(intent);
    }
}
