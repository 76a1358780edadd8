/*
 * Dismiss callback for the directory popup. Its onDismiss is empty, so closing the popup changes
 * nothing on the activity.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

class PhotoPopupCallback implements DirPopupWindow.DismissCallback
{
	final PhotoActivity activity;

	PhotoPopupCallback(final PhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
	}

}
