/*
 * Handles player errors by clearing ChatActivity's playing flag, releasing the player and showing
 * a long toast.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.media.MediaPlayer;
import android.widget.Toast;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final ChatActivity activity;
	
	AudioErrorListener(ChatActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		activity.playing = false;
		activity.mediaPlayer.release();
		Toast.makeText(activity.getApplicationContext(), "出现错误", Toast.LENGTH_LONG).show();
		// Returning false tells MediaPlayer the error was not handled, so it then calls the
		// completion listener if one is set.
		return false;
	}
}
