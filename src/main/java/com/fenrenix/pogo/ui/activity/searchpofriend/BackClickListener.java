/*
 * Closes SearchPoFriendActivity when the title bar's left button, installed by initTitle, is
 * tapped.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchPoFriendActivity activity;

    BackClickListener(SearchPoFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View _view) {
        activity.finish();
    }
}
