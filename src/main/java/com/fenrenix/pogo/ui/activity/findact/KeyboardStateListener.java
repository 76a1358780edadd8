/*
 * Keeps ActInfoFragment2.keyboardShown in step with the keyboard layout; ReplyItemClickListener
 * reads it so it does not toggle a keyboard that is already open.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

class KeyboardStateListener implements KeyboardListenLinearLayout.OnKeyboardStateListener
{
	final ActInfoFragment2	fragment;

	KeyboardStateListener(ActInfoFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onKeyboardStateChanged(int state)
	{
		// Any other state code leaves the flag as it was.
		switch (state)
		{
		case -3: // 键盘弹出
			fragment.keyboardShown = true;
			break;
		case -2: // 键盘收起
			fragment.keyboardShown = false;
			break;
		}
	}
}
