/*
 * Only touch interception is changed. The sole constructor takes attributes, so the pager is made
 * from a layout.
 */
package com.fenrenix.pogo.ui.util.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores the "pointerIndex out of range" error a multi-touch gesture on a page
 * can raise while intercepting touches.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // On IllegalArgumentException the pager declines to intercept, so the event goes on to
            // the page. Other exceptions still propagate.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
