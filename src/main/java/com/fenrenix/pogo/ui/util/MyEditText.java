/*
 * An EditText that adds only the constructor used for inflation from layout attributes, with no
 * behaviour of its own.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The reply box of the PO circle feed (layout custom view).
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
