/*
 * Draws one month as a 7x7 grid, where row 0 holds the weekday names and rows 1 to 6 hold the
 * days, each day in cell firstColumn() + day - 1. The month on show is kept in the static
 * showDate. Every new card resets it to the first of the current month, and slide moves it by
 * whole months; each time the card copies it into month and reports it through onMonthChanged. A
 * tap is mapped back from its position to a day by the same grid arithmetic, kept in selected,
 * redrawn and passed to onDateSelected.
 */
package com.fenrenix.pogo.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month as a grid of days under a row of weekday names; a tap on a day selects it. The cards
 * of one calendar share the month on show: sliding right or left moves it by one.
 */
public class CalendarCard extends View
{
	public interface CalendarCardListener
	{
		void onDateSelected(CustomDate date);

		void onMonthChanged(CustomDate date);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Shared by every CalendarCard, so a slide on any card starts from the month that the last
	 * slide or constructor left here, not from that card's own month.
	 */
	private static CustomDate showDate;

	private final CalendarCardListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CustomDate month;
	private CustomDate selected;

	public CalendarCard(Context context, CalendarCardListener listener)
	{
		super(context);
		this.listener = listener;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		selectPaint.setColor(Color.rgb(0xFF, 0x66, 0x00));
		CustomDate today = CustomDate.today();
		// Always day 1, and slide also passes day 1, so moving by a month never spills into the
		// month after, as 31 January plus one month would.
		showDate = new CustomDate(today.year, today.month, 1);
		month = showDate;
		listener.onMonthChanged(month);
	}

	public void rightSlide()
	{
		slide(1);
	}

	public void leftSlide()
	{
		slide(-1);
	}

	private void slide(int months)
	{
		// CustomDate normalises the month, so December plus 1 becomes January of the next year and
		// January minus 1 becomes December of the year before.
		showDate = new CustomDate(showDate.year, showDate.month + months, 1);
		month = showDate;
		invalidate();
		listener.onMonthChanged(month);
	}

	/** Weekday column (0 = Sunday) of the first day of the month on show. */
	private int firstColumn()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(month.year, month.month - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a column in WEEK's order,
		// which starts with Sunday at index 0.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private int daysInMonth()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(month.year, month.month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 7f;
		// Centres text vertically in a cell: ascent is negative, so subtracting the mean of
		// descent and ascent from half the cell height puts the glyphs' middle on the cell's
		// middle.
		float baseline = cellHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
		textPaint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++)
		{
			canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), baseline, textPaint);
		}
		CustomDate today = CustomDate.today();
		int first = firstColumn();
		for (int day = 1; day <= daysInMonth(); day++)
		{
			// Example: if the 1st falls in column 3, day 10 is cell 12, which gives column 5 and
			// grid row 2, since row 0 is the weekday names.
			int cell = first + day - 1;
			float x = cellWidth * (cell % 7 + 0.5f);
			float top = cellHeight * (cell / 7 + 1);
			boolean isSelected = selected != null && selected.year == month.year && selected.month == month.month && selected.day == day;
			boolean isToday = today.year == month.year && today.month == month.month && today.day == day;
			if (isSelected)
			{
				canvas.drawCircle(x, top + cellHeight / 2, Math.min(cellWidth, cellHeight) * 0.4f, selectPaint);
			}
			// The selected day is white over the orange circle, today is in the circle's orange
			// and any other day is dark grey; selection wins when a day is both.
			textPaint.setColor(isSelected ? Color.WHITE : isToday ? selectPaint.getColor() : Color.DKGRAY);
			canvas.drawText(String.valueOf(day), x, top + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0)
		{
			// Inverse of onDraw's layout: with first = 3, a tap in column 5 of grid row 2 gives
			// row 1 and day 1*7 + 5 - 3 + 1 = 10; taps on the weekday row or on empty cells fail
			// the check below.
			int column = (int) (event.getX() * 7 / getWidth());
			int row = (int) (event.getY() * 7 / getHeight()) - 1;
			int day = row * 7 + column - firstColumn() + 1;
			if (row >= 0 && column < 7 && day >= 1 && day <= daysInMonth())
			{
				selected = new CustomDate(month.year, month.month, day);
				invalidate();
				performClick();
				listener.onDateSelected(selected);
			}
		}
		// Consumes every event, including ACTION_DOWN, because a view that declines the down does
		// not receive the ACTION_UP that makes the selection.
		return true;
	}
}
