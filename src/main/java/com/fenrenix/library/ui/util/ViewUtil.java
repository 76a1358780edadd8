/*
 * Walks a view tree depth-first and multiplies by one factor every positive explicit size, every
 * margin, every padding and the text size of each TextView. The params are written back so the
 * change takes effect.
 */
package com.fenrenix.library.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree laid out in design pixels (640 wide) to the screen.
 */
public class ViewUtil {

    /**
     * Multiplies sizes, margins, paddings and text sizes of the view and its children by scale.
     */
    public static void scaleView(View view, float scale) {
        // A scale of 1 leaves nothing to change, and a null view ends that branch.
        if (view == null || scale == 1) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes scale, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their
            // meaning. A width of 300 at scale 0.5625 becomes 168 (168.75 truncated).
            if (lp.width > 0) lp.width = (int) (lp.width * scale);
            if (lp.height > 0) lp.height = (int) (lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                // Each cast truncates toward zero, so every margin can lose under one pixel.
                mlp.setMargins((int) (mlp.leftMargin * scale), (int) (mlp.topMargin * scale),
                        (int) (mlp.rightMargin * scale), (int) (mlp.bottomMargin * scale));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is in pixels, so the new size is set in pixels too. For example, 24 px
            // at 1.5 becomes 36 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every call scales what it is given, so running this twice on the same tree
                // scales it twice.
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}
