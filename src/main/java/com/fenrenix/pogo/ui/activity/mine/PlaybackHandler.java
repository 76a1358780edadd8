/*
 * Forwards each tick count from arg1 to the current holder as an in-progress result, on the
 * handler's thread. It does so only while playback is active and a holder is set.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

	final ChatActivity activity;
	
	PlaybackHandler(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		if (activity.playingHolder != null && activity.playing) {
			
			activity.playingHolder.onPlayResult(true, msg.arg1);
		}
	}
}
