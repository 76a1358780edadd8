/*
 * Sends a message every 200 ms while ChatActivity.playing is true. Its arg1 counts up from 0, so
 * five ticks span about one second.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressThread extends Thread {

	final ChatActivity activity;
	private final Handler handler;
	
	PlaybackProgressThread(ChatActivity activity, Handler handler) {
		
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		int i = 0;
		while (activity.playing) {
			
			Message msg = new Message();
			msg.arg1 = i ++;
			handler.sendMessage(msg);
			
			try {
				
				Thread.sleep(200);
			} catch (InterruptedException e) {
				
				// An interrupt does not stop the loop; only clearing playing ends it.
				e.printStackTrace();
			}
		}
	}
}
