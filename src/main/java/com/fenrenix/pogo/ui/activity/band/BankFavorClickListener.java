/*
 * Turns a follow-button tap on a row of the chase-band list into a follow or unfollow call on
 * ChaseBandActivity.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.fenrenix.pogo.ui.adapter.BankAdapter;

class BankFavorClickListener implements BankAdapter.BankItemListener {
    final ChaseBandActivity activity;

    BankFavorClickListener(ChaseBandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavorClick(int position) {
        // "1" means already followed, so 4 is sent to unfollow; any other value, "0" included,
        // sends 2 to follow.
        if (activity.bandList.get(position).isFavor.equals("1")) {
            activity.favorBand(position, 4);
        } else {
            activity.favorBand(position, 2);
        }
    }
}
