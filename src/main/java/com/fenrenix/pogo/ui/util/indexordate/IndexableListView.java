/*
 * A PinnedSectionListView, so section rows still pin, that adds setSectionAdapter to install an
 * adapter and refresh fast scrolling.
 */
package com.fenrenix.pogo.ui.util.indexordate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * A list whose fast scroller jumps by the sections of a SectionIndexer adapter.
 */
public class IndexableListView extends PinnedSectionListView {

	public IndexableListView(Context context) {
		super(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the adapter's rows and rebuilds the section index from its current data.
	 */
	public void setSectionAdapter(ListAdapter adapter) {
		// Compares against the wrapped adapter when header or footer views made the list wrap it,
		// so passing the same adapter again skips setAdapter.
		ListAdapter current = getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() : getAdapter();
		if (current != adapter) {
			setAdapter(adapter);
		}
		// The method relies on switching fast scroll off and on again to make the scroller pick up
		// the adapter's current sections.
		setFastScrollEnabled(false);
		setFastScrollEnabled(true);
	}
}
