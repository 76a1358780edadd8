/*
 * Routes taps from the search result grid into SearchCargoResultActivity. A heart tap sends the
 * item's gid and position to requestCargoByGid. An item tap opens CargoDetailActivity for that
 * item with diff_from 1239 and request code 9234. Both look the item up in resultCargoList by the
 * adapter position.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.entity.CargoEntity;
import com.fenrenix.pogo.ui.adapter.CargoGridAdapter;

class SearchResultAdapterListener implements CargoGridAdapter.CargoItemListener {
    
    final SearchCargoResultActivity activity;
    
    SearchResultAdapterListener(SearchCargoResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLoveClick(int position) {

        String gid = activity.resultCargoList.get(position).gid;
        activity.requestCargoByGid(gid,position);
    }
    
    @Override
    public void onItemClick(int position) {
        
        CargoEntity obj = activity.resultCargoList.get(position);
        // Set before the detail screen starts, so it already holds this position when a result
        // comes back.
        activity.selectedPosition = position;
        
        Intent intent = new Intent(activity,CargoDetailActivity.class);
        intent.putExtra("diff_from", 1239);
        LogUtils.debug("search_result-intcode", "1239");
        Bundle b = new Bundle();
        b.putSerializable("pass_detail", obj);
        intent.putExtras(b);
        activity.startActivityForResult(intent, 9234);
    }
}
