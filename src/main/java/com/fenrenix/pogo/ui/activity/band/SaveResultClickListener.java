/*
 * Back-button handler for the band detail screen: it packs bandFavor, bandFans and bandState into
 * an intent, sets result code 20002, which ChaseBandActivity checks for, then finishes the
 * activity.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.view.View;

class SaveResultClickListener implements View.OnClickListener {
    final BandInfoActivity activity;

    SaveResultClickListener(BandInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("band_favor", activity.bandFavor);
        i.putExtra("band_fans", activity.bandFans);
        i.putExtra("band_state", activity.bandState);
        activity.setResult(20002, i);
        activity.finish();
    }
}
