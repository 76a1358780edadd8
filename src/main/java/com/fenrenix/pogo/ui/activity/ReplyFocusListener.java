/*
 * Hides the reply edit bar whenever the reply input loses focus; gaining focus changes nothing.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

class ReplyFocusListener implements View.OnFocusChangeListener {
    final TimeLineFragment fragment;

    ReplyFocusListener(TimeLineFragment timeLineFragment) {
        fragment=timeLineFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.editLayout.setVisibility(View.GONE);

        }
    }
}
