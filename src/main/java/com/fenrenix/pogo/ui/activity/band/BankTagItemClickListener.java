/*
 * Opens BandInfoActivity for a tapped row whose view carries a BankEntity tag of type 0; untagged
 * rows and other types do nothing.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.BankEntity;

class BankTagItemClickListener implements AdapterView.OnItemClickListener {
    final ChaseBandActivity activity;

    BankTagItemClickListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entity comes from the row view's tag rather than from bandList, so the position need
        // not match a list index; it is still saved to clickPosition.
        BankEntity band = (BankEntity) view.getTag();
        if (band != null && band.type == 0) {
            activity.clickPosition = position;
            Intent intent = new Intent(activity, BandInfoActivity.class);
            intent.putExtra("chase_bid", band.id);
            activity.startActivityForResult(intent, 20001);
        }
    }
}
