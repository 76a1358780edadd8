/*
 * Shows a single-selection calendar for picking a start date, preselecting the date stored under
 * choose_date (kept in seconds) or the current time when nothing is stored. What happens on
 * selection is left to DateSelectListener, which receives this activity.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.os.Bundle;

import com.fenrenix.library.timessquare.CalendarPickerView;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseDateActivity extends BaseActivity {

	private CalendarPickerView calendarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_date);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new ChooseDateCloseClickListener(this));
		setTitle(getResources().getString(R.string.act_choose_date));
	}

	@Override
	protected void initViews() {
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		try {
			// choose_date holds seconds, so it is multiplied by 1000 for the Date: 86400 stored
			// gives 86400000 ms.
			long date = PrefsUtils.get("choose_date", new Date().getTime() / 1000);
			// Selectable range runs from 2010-01-01 to 2030-12-31; a stored date outside it is
			// passed to withSelectedDate as is.
			calendarView
					.init(new SimpleDateFormat("yyyyMMdd").parse("20100101"),
							new SimpleDateFormat("yyyyMMdd").parse("20301231"))
					.inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date(date * 1000));
			
		} catch (ParseException e) {
			// If the fixed range fails to parse, the calendar is left uninitialised, but the
			// selection listener below is still attached.
			e.printStackTrace();
		}
		calendarView.setOnDateSelectedListener(new DateSelectListener(this));

	}

	@Override
	protected void initData() {

	}

}
