/*
 * Confirm-dialog listener whose right button asks the activity to follow the viewed user, passing
 * an empty first argument and the user's uid.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class UidActionCallback implements DialogHelper2.ConfirmListener {
    final OtherPersonActivity activity;

    UidActionCallback(OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(String content) {
        activity.followUser("", activity.user.uid);
    }

    @Override
    public void onLeftClick() {
    }
}
