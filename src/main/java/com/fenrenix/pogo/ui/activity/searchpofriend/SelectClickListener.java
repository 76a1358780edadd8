/*
 * Opens the sex filter dialog through showGenderDialog when the second right-hand title button is
 * tapped.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final SearchPoFriendActivity activity;

    SelectClickListener(SearchPoFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        activity.showGenderDialog();
    }
}
