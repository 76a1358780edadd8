/*
 * Serves an effectively endless run of pages from a small fixed array of views, with page p
 * showing views[p % views.length]. When a page comes into range its view is moved into the
 * container rather than created anew, so destroyItem has nothing to do.
 */
package com.fenrenix.pogo.ui.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a calendar that recycles a few views: page p shows view p % views.length.
 */
public class CalendarPagerAdapter<V extends View> extends PagerAdapter
{
	private final V[] views;

	public CalendarPagerAdapter(V[] views)
	{
		this.views = views;
	}

	public V[] getAllItems()
	{
		return views;
	}

	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		V view = views[position % views.length];
		// A recycled view may still sit in the container under another page, and a view can have
		// only one parent, so it is detached before being added again.
		if (view.getParent() != null)
		{
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The view is recycled: the page that reuses it moves it.
	}
}
