/*
 * Opens TimeLineActivity with the user's uid as the "timeline-intent" extra, but only once
 * MineFragment holds a loaded user entity with a non-empty uid; otherwise the tap does nothing.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

class TimeLineClickListener implements View.OnClickListener
{
	final MineFragment owner;

	TimeLineClickListener(MineFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (!JsonUtil.isEmpty(owner.userEntity) && !JsonUtil.isEmpty(owner.userEntity.uid))
		{

			Intent intent = new Intent(owner.getActivity(), TimeLineActivity.class);
			intent.putExtra("timeline-intent", owner.userEntity.uid);
			owner.startActivity(intent);
		}
	}
}
