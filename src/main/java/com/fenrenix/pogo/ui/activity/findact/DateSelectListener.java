/*
 * Turns a picked calendar date into saved preferences, opens FdateActActivity with which_actall
 * 115, and leaves the picker.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;

import com.fenrenix.library.timessquare.CalendarPickerView;
import com.fenrenix.library.util.PrefsUtils;

import java.util.Date;

class DateSelectListener implements CalendarPickerView.OnDateSelectedListener
{
	final ChooseDateActivity	activity;

	DateSelectListener(ChooseDateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date)
	{
		// 跳转到对应日期展开列表页
		PrefsUtils.put("choose_state", true);
		// Stored in seconds: 86,400,000 ms becomes 86,400.
		PrefsUtils.put("choose_date", date.getTime() / 1000L);
		Intent intent = new Intent(activity, FdateActActivity.class);
		intent.putExtra("which_actall", 115);
		activity.startActivity(intent);
		// Finishing removes the picker from the back stack.
		activity.finish();
	}
}
