/*
 * Handles recording events on the handler's thread. Message 501 stops recording. Message 502
 * carries a volume scale in obj, read through its string form as a double, to update the volume
 * icon.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler extends Handler {

	final ChatActivity activity;
	
	ChatMessageHandler(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		case 501:
			
			activity.stopRecording();
			break;
		
		case 502:
			
			double scale = Double.valueOf(msg.obj.toString());
			activity.updateVolumeIcon(scale);
			break;
		}
	}
}
