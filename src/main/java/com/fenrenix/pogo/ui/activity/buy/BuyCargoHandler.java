/*
 * Dispatches two message codes to BuyCargoActivity on the handler's thread. Code 1024 refreshes
 * the cargo list, code 1000 moves bannerGallery to the position in arg1, and any other code is
 * ignored.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.os.Handler;
import android.os.Message;

class BuyCargoHandler extends Handler {

	final BuyCargoActivity activity;
	
	BuyCargoHandler(BuyCargoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1024:
			activity.refreshCargoList();
			break;

		case 1000:
			activity.bannerGallery.setSelection(msg.arg1);
			break;
		}
	};
}
