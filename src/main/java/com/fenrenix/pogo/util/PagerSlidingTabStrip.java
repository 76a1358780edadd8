/*
 * Call setViewPager first: it becomes the pager's only page change listener, replacing any earlier
 * one, and builds one equal-width TextView tab per page. Scroll callbacks store currentPosition
 * and currentOffset and redraw, and onDraw turns them into the indicator. Selection stores
 * selectedPosition and recolours the titles. Call notifyDataSetChanged again after the page count
 * or titles change.
 */
package com.fenrenix.pogo.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles of a ViewPager in a row; a bar under the current tab follows the pager's scroll and
 * a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
	ViewPager pager;
	int currentPosition;
	private float currentOffset;
	private int selectedPosition;
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int textColor = Color.rgb(0x66, 0x66, 0x66);
	private final int selectedTabTextColor = Color.rgb(0xFF, 0x66, 0x00);
	private final int indicatorHeight;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// A ViewGroup skips onDraw by default; without this line the indicator would never appear.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// 3 dp converted to pixels, which is 6 px at density 2.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		indicatorPaint.setColor(selectedTabTextColor);
	}

	public void setViewPager(ViewPager pager)
	{
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				currentPosition = position;
				currentOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				// Scrolls so the current tab's left edge, plus the swiped fraction of its width,
				// sits at the left. A 200 px tab half swiped scrolls to its left edge + 100.
				scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
				invalidate();
			}

			@Override
			public void onPageSelected(int position)
			{
				selectedPosition = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				if (state == ViewPager.SCROLL_STATE_IDLE)
				{
					// Once the swipe settles, snaps to the exact left edge of the current tab.
					scrollToChild(PagerSlidingTabStrip.this.pager.getCurrentItem(), 0);
				}
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged()
	{
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
		{
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives every tab an equal share, and fillViewport makes the row
			// at least as wide as the view.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Read from the pager so the right title is coloured before any page change arrives.
		selectedPosition = pager.getCurrentItem();
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	private void updateTabStyles()
	{
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
		{
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? selectedTabTextColor : textColor);
		}
	}

	void scrollToChild(int position, int offset)
	{
		View tab = tabsContainer.getChildAt(position);
		if (tab != null)
		{
			scrollTo(tab.getLeft() + offset, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null)
		{
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null && currentOffset > 0f)
		{
			// Moves both edges toward the next tab by the offset. With tab 0 at 0-120, tab 1 at
			// 120-240 and offset 0.25, the bar spans 30-150.
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		// A bar indicatorHeight tall along the bottom edge.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
