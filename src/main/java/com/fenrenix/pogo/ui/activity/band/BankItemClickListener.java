/*
 * Opens BandInfoActivity for a tapped row of the band list, passing the row's id as "chase_bid"
 * and waiting for a result with request code 20001.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.BankEntity;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final ChaseBandActivity activity;

    BankItemClickListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into bandList, so the list must have no header
        // rows ahead of the data; it is also saved on the activity.
        activity.clickPosition = position;
        BankEntity band = activity.bandList.get(position);
        Intent intent = new Intent(activity, BandInfoActivity.class);
        intent.putExtra("chase_bid", band.id);
        activity.startActivityForResult(intent, 20001);
    }
}
