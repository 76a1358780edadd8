/*
 * A LinearLayout that compares each new height with the old one at unchanged width. It tells its
 * listener -3 when the height shrank and -2 when it grew.
 */
package com.fenrenix.library.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports the soft keyboard showing (-3) or hiding (-2) from its height
 * changes.
 */
public class KeyboardListenLinearLayout extends LinearLayout {

    private OnKeyboardStateListener listener;

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh is 0), any width change, and calls with no height change.
        // From 1200 to 700 high at the same width it reports -3, and from 700 to 1200 it reports
        // -2.
        if (listener != null && oldh > 0 && w == oldw && h != oldh) {
            listener.onKeyboardStateChanged(h < oldh ? -3 : -2);
        }
    }

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
}
