/*
 * Keeps ChatActivity.keyboardShown in step with the keyboard state reported by the layout. Any
 * state other than the two handled leaves the flag unchanged.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.util.KeyboardListenRelativeLayout;

class KeyboardVisibilityListener implements KeyboardListenRelativeLayout.KeyboardStateListener {

	final ChatActivity activity;
	
	KeyboardVisibilityListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onKeyboardStateChanged(int state) {

		switch (state) {
		
	    case -3: // 键盘弹出
	    	
	        activity.keyboardShown = true;
	        break;
	        
	    case -2: // 键盘收起
	    	
	        activity.keyboardShown = false;
	        break;
	    }
	}
}
