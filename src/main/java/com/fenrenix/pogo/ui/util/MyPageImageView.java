/*
 * An ImageView built from layout attributes that fits the whole picture inside the view, keeping
 * its aspect ratio and centring it.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture page in the full-screen picture pager, fitted to the screen (layout custom view).
 */
public class MyPageImageView extends ImageView {

    public MyPageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
