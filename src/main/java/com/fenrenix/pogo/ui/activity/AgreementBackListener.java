/*
 * Click handler that closes the AgreementActivity it was built with by calling finish on it.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

class AgreementBackListener implements View.OnClickListener
{
	final AgreementActivity activity;

	AgreementBackListener(AgreementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
