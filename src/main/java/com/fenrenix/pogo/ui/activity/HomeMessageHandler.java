/*
 * Main-thread message sink for the home screen: code 1000 moves the banner gallery to the position
 * in arg1, and code 1024 rebuilds the banner adapter and timer.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {
	
	final HomeFragment outer;
	HomeMessageHandler(HomeFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:// 切换banner
			// arg1 is the index computed by BannerTimerTask.
			outer.bannerGallery.setSelection(msg.arg1);
			break;

		case 1024:// 刷新banner
			outer.refreshBannerAdapter();
			break;
		}
	}
}
