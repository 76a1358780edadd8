/*
 * Lets the user pick one day on a calendar, starting from the previously stored day. The pick is
 * stored in seconds, not milliseconds, together with a reset flag that the date list screen checks
 * when it resumes, and then the activity closes.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.library.timessquare.CalendarPickerView;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseDateActivity extends BaseActivity {

	private CalendarPickerView calendar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_date);
		
		//初始化标题
		initTitle();
		
		//初始化控件
		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
		
		//初始化时间控件
		try {
			// "date-long" holds seconds since the epoch; the default is the current time divided
			// by 1000, and the next line multiplies by 1000 to get milliseconds back.
			long date = PreferencesUtil.getPreferences("date-long", new Date().getTime()/1000l);
			Date selectedDate = new Date(date*1000);
			Date maxDate = new SimpleDateFormat("yyyyMMdd").parse("20201231");
			Date now = new Date();
			// Once the later of the stored day and today reaches the fixed end bound, the bound
			// moves to one year past that day, so the selected date always stays inside the
			// picker's range.
			Date latest = selectedDate.after(now) ? selectedDate : now;
			if (!latest.before(maxDate)) {
				Calendar end = Calendar.getInstance();
				end.setTime(latest);
				end.add(Calendar.YEAR, 1);
				maxDate = end.getTime();
			}
			calendar.init(new SimpleDateFormat("yyyyMMdd").parse("20100101"), maxDate)
		     .inMode(CalendarPickerView.SelectionMode.SINGLE)
		     .withSelectedDate(selectedDate);
		} catch (ParseException e) {
			// If either literal fails to parse, the calendar is never initialised, but the
			// listener below is still attached.
			e.printStackTrace();
		}
		
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(Date date) {
				// DateFragment.onResume checks this flag and reloads the first page for the new
				// day.
				PreferencesUtil.putPreferences("date-resetdata", true);
				PreferencesUtil.putPreferences("date-long",date.getTime()/1000l);
				finish();
			}
		});
	}
	
	/** 初始化标题*/
	private void initTitle(){
		//显示标题
		showImageTitle(R.drawable.common_activity_choose_date_title, 198,45);
		//返回按钮
		showLeftBackButton(R.drawable.common_left_back_bt,new View.OnClickListener() {
			@Override
	    	public void onClick(View v) {
				finish();
	    		return;
	    	}
		});
	}

}
