/*
 * Handles the end of audio playback for ChatActivity: clears its playing flag, releases the player
 * and tells any current holder that playback stopped.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final ChatActivity activity;
	
	AudioCompletionListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		
		// Clearing the flag first also ends the PlaybackProgressThread loop, which runs only while
		// this flag is true.
		activity.playing = false;
		activity.mediaPlayer.release();
		if (activity.playingHolder != null) { 
			
			activity.playingHolder.onPlayResult(false, 2);
		}
	}
}
