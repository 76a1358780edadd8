/* Stand-in for PullToRefreshScrollView of the pull-to-refresh library com.handmark.pulltorefresh (no registry serves it as a jar): PullToRefreshBase around a ScrollView, which takes the layout's content. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scroll = new ScrollView(context, attrs);
        // The library gives its inner ScrollView an id of its own; in this stub it has none.
        scroll.setId(NO_ID);
        return scroll;
    }
}
