/*
 * Adds no behaviour to Gallery beyond the code and layout constructors. The annotation silences
 * warnings about the deprecated type.
 */
package com.fenrenix.pogo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner strip: a Gallery of the adapter's images, one in view at a time.
 */
@SuppressWarnings("deprecation")
public class ReserveGallery extends Gallery {

	public ReserveGallery(Context context) {
		super(context);
	}

	public ReserveGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
