/*
 * Receives the result of downloading a chat audio file. On success it marks the entity ready,
 * records its local path, stores it and refreshes the chat list, then plays it if autoPlay was
 * set. On failure it logs the exception.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.FileDownloader;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;

class AudioDownloadCallback implements FileDownloader.DownloadCallback {

	final ChatActivity activity;
	/**
	 * When true, a successful download starts playback at once and a failed one is also shown to
	 * the user as a toast.
	 */
	private final boolean autoPlay;
	private final ChatInfoEntity entity;
	
	AudioDownloadCallback(ChatActivity activity, boolean autoPlay, ChatInfoEntity entity) {
		
		this.activity = activity;
		this.autoPlay = autoPlay;
		this.entity = entity;
	}
	
	@Override
	public void onProgress(long downloadSize, long totalSize) {
		
	}

	@Override
	public void onComplete(Exception exception, File file) {
		
		if (exception != null) {
			
			LogUtils.debug("Exception=========>"+exception.toString());
			if (autoPlay) {
				
				ToastUtil.showToast("音频加载失败");
			}
		} else {

			entity.isAudioReady = true;
			entity.localAudioPath = file.getPath();
			Db4o.storeAll(new ChatInfoEntity[]{entity});
			activity.chatAdapter.notifyDataSetChanged();
			
			if (autoPlay) {
				
				activity.playAudio(entity.localAudioPath);
			}
		}
	}

}
