/*
 * On any click, hides the soft keyboard from the focused view and then closes
 * BindingPhoneActivity.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BindingPhoneHideKeyboardListener implements View.OnClickListener {

	final BindingPhoneActivity activity;
	
	BindingPhoneHideKeyboardListener(BindingPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token, so only finish runs. HIDE_NOT_ALWAYS
		// leaves a keyboard that was opened with SHOW_FORCED on screen.
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		activity.finish();
	}
}
