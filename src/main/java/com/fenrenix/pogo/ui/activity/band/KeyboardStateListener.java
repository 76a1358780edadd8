/*
 * Keeps BandInfoFragment2.keyboardShown in step with the keyboard-watching layout;
 * ReplyItemClickListener reads it before toggling the soft keyboard.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

class KeyboardStateListener implements KeyboardListenLinearLayout.OnKeyboardStateListener {
    final BandInfoFragment2 fragment;

    KeyboardStateListener(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // -3 sets the flag to shown and -2 to hidden; other states leave it unchanged.
        switch (state) {
            case -2:
                fragment.keyboardShown = false;
                break;
            case -3:
                fragment.keyboardShown = true;
                break;
            default:
                break;
        }
    }
}
