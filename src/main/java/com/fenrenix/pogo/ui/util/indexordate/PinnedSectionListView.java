/*
 * After the rows are drawn, paints a copy of the nearest section row at or above the first visible
 * row over the list's top. Adapters take part by implementing PinnedSectionAdapter.
 */
package com.fenrenix.pogo.ui.util.indexordate;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the section row of the first visible item pinned at its top.
 */
public class PinnedSectionListView extends ListView {

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
		// Adapter position of the top row. It is negative while a header view is on top and at or
		// past getCount when only footers show; in both cases nothing is drawn.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!(adapter instanceof PinnedSectionAdapter) || first < 0 || first >= adapter.getCount()) {
			return;
		}
		PinnedSectionAdapter sections = (PinnedSectionAdapter) adapter;
		int section = first;
		// Walks back to the nearest pinned row. With row 0 a section and row 2 on top, section
		// becomes 0.
		while (section >= 0 && !sections.isItemViewTypePinned(adapter.getItemViewType(section))) {
			section--;
		}
		if (section < 0 || getChildAt(0) == null || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		// Built afresh on each draw with no view to reuse, measured to the list's width, and drawn
		// at the top. It is never added as a child, so it receives no touches.
		View pinned = adapter.getView(section, null, this);
		pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
		pinned.draw(canvas);
	}

	/**
	 * An adapter whose rows of some view types are section rows.
	 */
	public interface PinnedSectionAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}
}
