/*
 * Click handler that shows the activity's directory popup as a dropdown under popupAnchor, using
 * the popup animation style. It then dims the whole activity window by setting its alpha to 0.3,
 * which is 30% opacity.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.view.View;
import android.view.WindowManager;

import com.fenrenix.pogo.R;

class PopupShowListener implements View.OnClickListener
{
	final PhotoActivity activity;

	PopupShowListener(final PhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.dirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
		this.activity.dirPopupWindow.showAsDropDown(this.activity.popupAnchor, 0, 0);
		WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
		lp.alpha = .3f;
		this.activity.getWindow().setAttributes(lp);
	}

}
