/*
 * Social client listener for the settings screen that ignores both the start and the completion
 * events it receives.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SocializeNoOpListener implements SocializeListeners.SocializeClientListener {
	final SetupActivity activity;

	SocializeNoOpListener(SetupActivity a) {
		this.activity = a;
	}

	@Override
	public void onStart() {}

	@Override
	public void onComplete(int arg0, SocializeEntity arg1) {}
}
