/*
 * An ImageView created in code that scales its picture, keeping the aspect ratio, to fit inside
 * the view, centred.
 */
package com.fenrenix.pogo.ui.util.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * One picture of the chat picture pager, fitted to the page.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
