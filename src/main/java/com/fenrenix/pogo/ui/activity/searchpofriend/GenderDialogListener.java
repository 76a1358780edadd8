/*
 * Reacts to the sex filter dialog opened by showGenderDialog. Each of the first three items clears
 * noMore and reruns the current searchType from page 1, with sex codes 1, 0 or 2.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class GenderDialogListener implements DialogHelper2.SelectListener {
    final SearchPoFriendActivity activity;

    GenderDialogListener(SearchPoFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem1Click() {
        activity.noMore = false;
        activity.search(activity.searchType, 1, 1, true);
    }

    @Override
    public void onItem2Click() {
        activity.noMore = false;
        activity.search(activity.searchType, 1, 0, true);
    }

    @Override
    public void onItem3Click() {
        activity.noMore = false;
        activity.search(activity.searchType, 1, 2, true);
    }

    /**
     * The fourth item starts no search and leaves the current results as they are.
     */
    @Override
    public void onItem4Click() {
    }
}
