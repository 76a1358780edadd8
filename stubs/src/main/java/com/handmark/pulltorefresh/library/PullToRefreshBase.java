/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh library com.handmark.pulltorefresh (no
 * registry serves it as a jar). A vertical layout holding the inner refreshable view under a
 * header line that shows, with the last-updated label, while a refresh runs. A refresh starts when
 * the user pulls the inner view down from its top (or, in mode BOTH, up from its end) by 60 dp,
 * or on setRefreshing(); it calls the OnRefreshListener (or OnRefreshListener2) once and lasts
 * until onRefreshComplete(). Views a layout puts inside go into the inner view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library compares the pull, reduced by friction, with the height of the header; this stub
     * uses a fixed distance in dp instead.
     */
    private static final int PULL_DP = 60;

    private final TextView header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The library clears the other listener kind when one kind is set; this stub keeps both, so
     * once both are set refresh() only ever calls OnRefreshListener.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                header.setText(label);
            }
        };
    }

    /** Starts a refresh as a pull from the top would. */
    public final void setRefreshing() {
        refresh(true);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void refresh(boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && fromStart) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downAtStart = !refreshableView.canScrollVertically(-1);
            downAtEnd = !refreshableView.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - downY;
            float enough = PULL_DP * getResources().getDisplayMetrics().density;
            if (pulled >= enough && downAtStart) {
                refresh(true);
            } else if (-pulled >= enough && downAtEnd && mode == Mode.BOTH) {
                refresh(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Children from a layout go into the inner view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("the refreshable view takes no children");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    /**
     * The library also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY, so this stub cannot
     * express them.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
