/*
 * A ListView of month grids between two dates, with one selected day. init truncates the minimum
 * date to midnight, builds one Calendar per month starting at the first of the minimum's month,
 * and sets the adapter. The returned FluentInitializer can then preselect a day and scroll to its
 * month. MonthAdapter redraws every month from the shared minDate, maxDate and selectedDate
 * fields, so any change to them needs notifyDataSetChanged. A tap stores the cell's date, redraws,
 * and calls the listener.
 */
package com.fenrenix.library.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A scrolling list of the months from the minimum date up to the maximum date (not included).
 * Tapping a day in that range selects it and tells the OnDateSelectedListener.
 */
public class CalendarPickerView extends ListView {

	public enum SelectionMode {
		SINGLE
	}

	public interface OnDateSelectedListener {
		void onDateSelected(Date date);
	}

	/**
	 * One character per column, starting at Sunday, which matches the grid's Sunday-first rows
	 * built in getView.
	 */
	private static final String WEEK = "日一二三四五六";
	private final List<Calendar> months = new ArrayList<Calendar>();
	private final MonthAdapter adapter = new MonthAdapter();
	private Date minDate, maxDate, selectedDate;
	private OnDateSelectedListener listener;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FluentInitializer init(Date minDate, Date maxDate) {
		this.minDate = dayOf(minDate).getTime();
		// maxDate is kept as given, not truncated. A day is enabled when its midnight is before
		// maxDate, so a maxDate at noon still enables that day.
		this.maxDate = maxDate;
		selectedDate = null;
		months.clear();
		Calendar month = dayOf(minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Months are added while their first day is before maxDate. With the minimum on the 20th
		// of one month and the maximum on the 5th two months later, this gives three months. When
		// maxDate is not after the first of the minimum's month, the list is empty.
		while (month.getTime().before(maxDate)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		setAdapter(adapter);
		return new FluentInitializer();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}

	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			return this;
		}

		public FluentInitializer withSelectedDate(Date date) {
			// Stored at midnight so it can equal the midnight dates tagged on the cells.
			selectedDate = dayOf(date).getTime();
			adapter.notifyDataSetChanged();
			Calendar day = dayOf(date);
			// Scrolls to the list row of the date's month. A date outside the months keeps its
			// selection but causes no scroll.
			for (int i = 0; i < months.size(); i++) {
				if (months.get(i).get(Calendar.YEAR) == day.get(Calendar.YEAR)
						&& months.get(i).get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
					setSelection(i);
				}
			}
			return this;
		}
	}

	/**
	 * Copies date at midnight in the default time zone. Every comparison uses these copies, so the
	 * time of day never matters.
	 */
	private static Calendar dayOf(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		return cell;
	}

	/** One month: its title, the weekday names, then six weeks of day cells. */
	private class MonthAdapter extends BaseAdapter implements View.OnClickListener {
		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Calendar month = months.get(position);
			LinearLayout view = new LinearLayout(getContext());
			view.setOrientation(LinearLayout.VERTICAL);
			view.addView(cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月"));
			Calendar day = (Calendar) month.clone();
			// Moves back to the Sunday on or before the 1st. DAY_OF_WEEK is 1 for Sunday, so a
			// month starting on a Wednesday (4) steps back 3 days.
			day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
			// Row -1 is the weekday header. Rows 0 to 5 hold 42 cells, enough for 6 leading days
			// plus 31.
			for (int week = -1; week < 6; week++) {
				LinearLayout row = new LinearLayout(getContext());
				for (int i = 0; i < 7; i++) {
					TextView cell;
					if (week < 0) {
						cell = cell(WEEK.substring(i, i + 1));
					} else {
						boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
						Date date = day.getTime();
						cell = cell(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
						// Only days of this month inside [minDate, maxDate) get a tag and a click
						// listener. Days of other months show blank, and out-of-range days show
						// grey.
						if (inMonth && !date.before(minDate) && date.before(maxDate)) {
							cell.setTag(date);
							cell.setOnClickListener(this);
							cell.setSelected(date.equals(selectedDate));
							cell.setBackgroundColor(cell.isSelected() ? Color.RED : Color.TRANSPARENT);
						} else {
							cell.setTextColor(Color.LTGRAY);
						}
						// Advanced only in day rows, so the header row does not use up a day.
						day.add(Calendar.DAY_OF_MONTH, 1);
					}
					// Zero width with weight 1 splits each row into seven equal columns.
					row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				}
				view.addView(row);
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			// The tag set in getView is the day at midnight.
			selectedDate = (Date) v.getTag();
			// Redraws every month, so the previous selection loses its red background.
			notifyDataSetChanged();
			if (listener != null) {
				listener.onDateSelected(selectedDate);
			}
		}
	}
}
