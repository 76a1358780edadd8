/*
 * Opens PsWanToGoActivity for the fragment's aid, passed as the pswant_aid extra.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;

class WantToGoClickListener implements View.OnClickListener
{
	final ActInfoFragment	fragment;

	WantToGoClickListener(ActInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.getActivity().getApplicationContext(), PsWanToGoActivity.class);
		intent.putExtra("pswant_aid", fragment.aid);
		fragment.startActivity(intent);
	}
}
