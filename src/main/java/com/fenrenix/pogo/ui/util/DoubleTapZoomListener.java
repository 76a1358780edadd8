/*
 * Handles double taps on a ZoomImageView by stepping its zoom: below 2 goes to 2, from 2 up to 4
 * goes to 4, and anything higher goes to maxScale, animating around the tap point after 16 ms.
 */
package com.fenrenix.pogo.ui.util;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener{
	final ZoomImageView view;
	
	DoubleTapZoomListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Taps during a running animation are consumed and ignored.
		if (view.animating)
			return true;
		
		float x = e.getX();
		float y = e.getY();
		
		Log.e("DoubleTap", view.getScale()+" , "+view.maxScale);
		
		if (view.getScale() < 2f) {
			view.postDelayed(view.new ScaleAnimation(2f, x, y),
					16L);
			view.animating = true;
		} else if (view.getScale() >= 2f && view.getScale() < 4f) {
			view.postDelayed(view.new ScaleAnimation(4f, x, y),
					16L);
			view.animating = true;
		} else {
			view.postDelayed(
					view.new ScaleAnimation(view.maxScale, x, y),
					16L);
			view.animating = true;
		}
		
		return true;
	}
}
