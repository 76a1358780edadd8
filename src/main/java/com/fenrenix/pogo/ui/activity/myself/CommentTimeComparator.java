/*
 * Orders TimeLineCommentsInfo entries by ct, largest first.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.fenrenix.pogo.entity.TimeLineCommentsInfo;

import java.util.Comparator;

class CommentTimeComparator implements Comparator<Object> {
	final InfoDetailActivity activity;

	CommentTimeComparator(InfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(Object a, Object b) {
		// Arguments of any other type throw ClassCastException at the cast.
		int ret = compareComments((TimeLineCommentsInfo)a, (TimeLineCommentsInfo)b);
		return ret;
	}

	// newest comments first
	public int compareComments(TimeLineCommentsInfo a, TimeLineCommentsInfo b) {
		// For example, ct values 200 and 100 return -100, so 200 sorts first.
		return b.ct - a.ct;
	}

	@Override
	public boolean equals(Object o) {
		return true;
	}
}
