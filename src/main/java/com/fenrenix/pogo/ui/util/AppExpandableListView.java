/*
 * An ExpandableListView that remembers the ExpandableListAdapter passed to setAdapter, so callers
 * can read it back through getAdapter2 or the public field.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class AppExpandableListView extends ExpandableListView {
	public ExpandableListAdapter adapter;

	public AppExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppExpandableListView(Context context) {
		super(context);
	}
	
    @Override  
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Stored after the superclass call, because the inherited getAdapter returns a ListAdapter
		// rather than this object.
		this.adapter = adapter;
	}

	public ExpandableListAdapter getAdapter2() {
		return adapter;
	}
}
