/*
 * Opens BandInfoActivity for a tapped row of the bank list in SearchPerformanceActivity. It puts
 * the entity's id under "chase_bid" and starts the screen for a result with request code 1.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;

class BandItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPerformanceActivity activity;

    BandItemClickListener(SearchPerformanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {
        // Taps on the footer row are dropped, because that row maps to no entity in bankAdapter.
        if (_view == activity.footerView) {
            return;
        }
        BankEntity band = activity.bankAdapter.getBank(_position);
        Intent intent = new Intent(activity, BandInfoActivity.class);
        intent.putExtra("chase_bid", band.id);
        activity.startActivityForResult(intent, 1);
    }
}
