/*
 * Connects the delete-reply dialog's buttons to BandInfoFragment2: the right button sends the
 * delete request and the left one does nothing.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteConfirmListener implements DialogHelper2.ConfirmListener {
    final BandInfoFragment2 fragment;

    DeleteConfirmListener(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick(String word) {
        fragment.deleteReply();
    }

    @Override
    public void onLeftClick() {
    }
}
