/*
 * Click handler for MineFragment that opens SetupActivity, started through the fragment so its
 * host activity launches it.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenrenix.pogo.ui.activity.mine.SetupActivity;

class SetupClickListener implements View.OnClickListener
{
	final MineFragment owner;

	SetupClickListener(MineFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.getActivity(), SetupActivity.class);
		owner.startActivity(intent);
	}
}
