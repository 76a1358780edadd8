/*
 * Opens the detail screen for a tapped row of FdateActActivity's list and records which row it
 * was.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.pogo.entity.ShowEntity;

class ActItemClickListener implements AdapterView.OnItemClickListener
{
	final FdateActActivity	activity;

	ActItemClickListener(FdateActActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position equal to entities.size() is the row after the last entity; with 5 entities,
		// position 5 is ignored.
		if (activity.entities.size() != position)
		{
			activity.position = position;
			Intent intent = new Intent(activity, ActInfoActivity.class);
			intent.putExtra("act_aid", ((ShowEntity) activity.entities.get(position)).aid);
			// The result returns to the activity under request code 30001.
			activity.startActivityForResult(intent, 30001);
		}
	}
}
