package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports the soft keyboard showing (-3) or hiding (-2) from its height
 * changes.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    private KeyboardStateListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh > 0 && w == oldw && h != oldh) {
            listener.onKeyboardStateChanged(h < oldh ? -3 : -2);
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }
}
