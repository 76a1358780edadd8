/*
 * Click handler for the follow button. It passes its stored target id to onFollowClick on the
 * activity held by the FollowInfoCallback that created it.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.view.View;

class FollowClickListener implements View.OnClickListener {

    final FollowInfoCallback parent;
    private final String targetId;

    FollowClickListener(FollowInfoCallback parent, String targetId) {
        this.parent = parent;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        parent.activity.onFollowClick(targetId);
    }
}
