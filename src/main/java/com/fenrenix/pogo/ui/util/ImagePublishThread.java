/*
 * Decodes captured image bytes on a background thread through decodeSampledBytes with 640, then
 * saves the bitmap through the callback's camera under a fixed file name.
 */
package com.fenrenix.pogo.ui.util;

import android.graphics.Bitmap;

import com.fenrenix.library.util.BitmapUtils;

class ImagePublishThread extends Thread
{
	final VideoCamera.PictureTakenCallback callback;
	
	private final byte[] imageData;
	
	ImagePublishThread(VideoCamera.PictureTakenCallback paramCallback, byte[] imageData){
        this.callback = paramCallback;
        this.imageData = imageData;
    }
	
	@Override
	public void run()
	{
		Bitmap bitmap = BitmapUtils.decodeSampledBytes(imageData, 640.0F);
		
		callback.videoCamera.saveBitmap(bitmap, "img_to_publish.jpg");
	}
}
