/*
 * ListView that is its own scroll listener. onTouchEvent tracks a pull that starts at the top and
 * calls onRefresh. onScrollStateChanged calls onLoadMore when scrolling stops on the footer row.
 * The footer is built in the constructor and stays hidden until showLoadMore(true), and loading
 * more stays armed until showLoadMore(false).
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Order list that asks for a refresh when pulled down from its top by 60 dp, and for the next page
 * when a scroll comes to rest at its end while the load-more row shows.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView loadMoreView;
    private OnRefreshListener listener;
    private boolean loadMore;
    /**
     * Y of the last touch-down if it started at the top, otherwise -1; -1 turns off refresh on
     * release.
     */
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        loadMoreView = new TextView(context);
        loadMoreView.setText("正在加载...");
        loadMoreView.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreView.setVisibility(GONE);
        footer.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer is not selectable. Adding a footer makes getAdapter return a wrapper, which
        // is why notifyDataSetChanged unwraps it.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Tells the adapter this list shows, inside its footer wrapper, that its data changed. */
    public void notifyDataSetChanged() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** Shows or hides the load-more row; only while it shows does reaching the end load more. */
    public void showLoadMore(boolean show) {
        loadMore = show;
        loadMoreView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the end is the footer row: 20 rows plus the footer give
        // a count of 21 and a last position of 20.
        if (scrollState == SCROLL_STATE_IDLE && loadMore && listener != null
                && getLastVisiblePosition() == getCount() - 1) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At the top means either an empty list, or the first item shown with its top edge not
            // scrolled above the list.
            boolean atTop = getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
            downY = atTop ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The pull must be longer than 60 dp, for example 180 px at density 3, and a listener
            // must be set.
            if (downY >= 0 && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density && listener != null) {
                listener.onRefresh();
            }
            downY = -1;
        }
        // Always hands the event on, so normal scrolling still works.
        return super.onTouchEvent(ev);
    }
}
