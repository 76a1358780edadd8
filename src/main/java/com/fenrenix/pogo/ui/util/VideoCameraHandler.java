/*
 * Applies camera events on the handler's thread: what 0 records one captured picture and ends
 * capture when none remain, and what 1 ticks the countdown, clamped at zero.
 */
package com.fenrenix.pogo.ui.util;

import android.os.Handler;
import android.os.Message;

class VideoCameraHandler extends Handler
{
	final VideoCamera camera;
	
	VideoCameraHandler(VideoCamera camera){
		this.camera = camera;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		switch (msg.what)
		{
		case 0:
    		camera.pendingName = msg.obj.toString();
    		
    		camera.picturesLeft--;
    		camera.snapshotPending = true;
    		
    		// Only pictures taken once fewer than 10 remain are listed; starting from 12, the
    		// third message drops the count to 9 and is the first one added.
    		if (camera.picturesLeft < 10){
    			camera.pics.add(camera.saveRoot+camera.saveFolder + "/" + camera.pendingName);
    		}
    		
    		//如果拍照完毕
    		if (camera.picturesLeft <= 0)
    		{
    			camera.stopped = true;
    			
    			if(camera.listener != null){
	    			camera.listener.onPicturesUpdated(camera.pics);
	    		}
    		}
			
			break;
		case 1:
			camera.secondsLeft--;
			
			if (camera.secondsLeft < 0)
				camera.secondsLeft = 0;
			
			if (camera.listener != null){
				camera.listener.onTimeTick(camera.secondsLeft);
			}
			
			break;
		default:
			break;
		}
    }
}
