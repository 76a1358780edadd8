/*
 * Hosts a live legacy-camera preview on a surface and saves stills as JPEG files under saveRoot
 * plus a per-session folder. The surface callbacks open, configure and release the camera, and
 * openCamera switches between front and back lenses on demand. record(false) takes one full
 * picture through PictureTakenCallback. record(true) starts, pauses or resumes two polling threads
 * that post picture-name (what 0) and countdown (what 1) messages to handler. FrameCallback
 * converts one preview frame to JPEG whenever snapshotPending is set, and saveBitmap orients the
 * image, mirrors front-lens shots and writes the file.
 */
package com.fenrenix.pogo.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.pogo.NewPogo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoCamera extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Upper bound on the preview width accepted during size selection; a supported size wider than
	 * this is never chosen, even if it matches the screen height best.
	 */
	private final int         maxPreviewWidth      = 2000;
	/**
	 * Starting value of secondsLeft; TimerThread posts one tick per second while it stays above
	 * zero.
	 */
	private final int         defaultCountdown     = 8;
	/**
	 * Starting value of picturesLeft; burst names count down from it, so the first is
	 * picture_10.jpg.
	 */
	private final int         defaultPictureCount  = 10;
	private Context           context;
	
	private Camera            camera;
	private SurfaceHolder     surfaceHolder;
	private PictureThread     pictureThread;
	private TimerThread       timerThread;
	VideoCameraListener       listener;
	
	/**
	 * These defaults stay in use only if no supported preview size passes the selection filter in
	 * openCamera or surfaceChanged.
	 */
	private int               previewWidth         = 320;
	private int               previewHeight        = 240;
	/**
	 * Chooses which facing getmCamera tries first; openCamera inverts it when it manages to open
	 * the opposite lens.
	 */
	private boolean           useBackCamera        = true;
	private boolean           flashOn              = false;
	
	/**
	 * Files go to saveRoot + saveFolder + "/"; saveFolder is a timestamp for bursts and "tackJpg"
	 * for single shots.
	 */
	String                    saveRoot             = NewPogo.rootDir + "/content/localFile/";
	String                    saveFolder           = "";
	private String            source;
	/**
	 * Read by FrameCallback: while snapshotPending is set, the next preview frame is saved under
	 * this name.
	 */
	String                    pendingName          = "";
	ArrayList<String>         pics                 = new ArrayList<String>();
	int                       picturesLeft         = defaultPictureCount;
	int                       secondsLeft          = defaultCountdown;
	
	boolean                   snapshotPending      = false;
	/**
	 * Once true, both worker threads leave their outer loops and end; reset clears it.
	 */
	boolean                   stopped              = false;
	
	
	/**
	 * 是否为连拍模式
	 */
	private boolean 		  recording 		   = false;
	
	/**
	 * Receives what 0 messages carrying picture names and empty what 1 countdown messages from the
	 * two worker threads.
	 */
	final Handler handler = new VideoCameraHandler(this);
	
	/**
	 * 初始化一个界面的视图
	 * @param context
	 */
	public VideoCamera(Context context)
	{
		super(context);
	}

	/**
	 *  初始化一个有界面的视图
	 * @param context
	 */
	public VideoCamera(Context context, AttributeSet attrs)
	{
		// Only this constructor stores the context and registers the surface callbacks, so the
		// camera lifecycle below runs only for views built through it.
		super(context, attrs);
		this.context = context;
		
		surfaceHolder = this.getHolder();
		this.setKeepScreenOn(true);
		this.setFocusable(true);
		// Push-buffer surfaces were what legacy camera previews required on old platform versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

	/**
	 *  初始化一个其他视图
	 * @param context
	 */
	public VideoCamera(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public void setFrom(String from){
		source = from;
	}
	
	/**
	 * Restores the burst counters to 10 pictures and 8 seconds and clears stopped. It then pushes
	 * the fresh countdown and an idle, non-combinable state to the listener.
	 */
	public void reset(){
		picturesLeft = defaultPictureCount;
		secondsLeft = defaultCountdown;
		stopped = false;
		
		if (listener != null)
		{
			listener.onTimeTick(secondsLeft);
			listener.onRecordStateChanged(false,false);
		}
		
	}
	
	/**
	 * With true, the first call starts a burst and later calls pause or resume it; with false, one
	 * full-resolution picture is taken.
	 */
	public void record(boolean record){
		recording = record;
		if (recording){
			// A new yyyyMMddHHmmss folder is set only when no frame snapshot is waiting, so a
			// pending frame is still written to the folder that was current when it was requested.
			if (!snapshotPending){
				Date now = new Date();
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				saveFolder = format.format(now);
				createSaveDir();
			}
			
			// Threads are created once per camera session. releaseCamera nulls them, so the next
			// record(true) after a release starts fresh threads and a fresh pics list.
			if (pictureThread == null){
				pics = new ArrayList<String>();
				
				pictureThread = new PictureThread();
				timerThread = new TimerThread();
				pictureThread.start();
				timerThread.start();
				pictureThread.running = true;
				timerThread.running = true;
			}
			else{
				// Flipping both flags together keeps the picture and timer threads paused or
				// running in step.
				pictureThread.running = !pictureThread.running;
				timerThread.running = !timerThread.running;
			}
			
			// combinable is true once picturesLeft differs from its starting 10.
			if (listener != null)
				listener.onRecordStateChanged(pictureThread.running, picturesLeft == defaultPictureCount ? false : true);
		}
		else{
			saveFolder = "tackJpg";
			createSaveDir();
			// Needs an open camera; the JPEG bytes arrive in PictureTakenCallback.
			camera.takePicture(null, null, new PictureTakenCallback());
		}
	}
	
	public ArrayList<String> getPics(){
		return pics;
	}
	
	public void clearPics(){
		pics.clear();
	}
	
	public void setVideoCameraListener(VideoCameraListener listener){
		this.listener = listener;
	}
	
	/**
	 * mkdirs also creates missing parents. A failure is only printed, so a later write into a
	 * missing folder fails inside saveBitmap's own catch.
	 */
	private void createSaveDir(){
		File saveDir = new File(saveRoot + saveFolder + "/");
		try{
			if (!saveDir.exists())
				saveDir.mkdirs();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Switches lenses: with useBackCamera true it opens the first front-facing camera and flips
	 * the flag, otherwise the first back-facing one. The current camera and workers are released
	 * first. If the switch finds nothing it falls back to getmCamera, then applies the same
	 * configuration as surfaceChanged.
	 */
	@SuppressWarnings("deprecation")
	public void openCamera(){
		releaseCamera();
		
		if (Build.VERSION.SDK_INT >= 9)
		{
			if(useBackCamera){
				for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
					CameraInfo cameraInfo = new CameraInfo();
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
						camera = Camera.open(camIdx);
						useBackCamera = false;
						break;
					}
				}
				if(camera == null){
					Toast.makeText(context, "没有前置摄像头可切换", Toast.LENGTH_SHORT).show();
				}
			}
			else{
				for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
					CameraInfo cameraInfo = new CameraInfo();
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
						camera = Camera.open(camIdx);
						useBackCamera = true;
						break;
					}
				}
				if (camera == null) {
					Toast.makeText(context, "没有后置摄像头可切换", Toast.LENGTH_SHORT).show();
				}
			}
		}
		if (camera == null)
			camera = getmCamera();
		if (camera == null) {
			Toast.makeText(context, "摄像头不存在", Toast.LENGTH_SHORT).show();
		} 
		else {
			try
			{
				camera.setPreviewDisplay(surfaceHolder);
				Camera.Parameters params = camera.getParameters();
				
				// Example: for screen height 1920 and sizes 2560x1440, 1920x1080 and 1280x720,
				// 2560 fails the cap, 1920 has difference 0 and is kept, and 1280 (difference 640)
				// cannot replace it.
				int currentWidth = 10000;
				List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
				for (int i = 0; i < previewSizes.size(); i++)
				{
					// 选取宽度最接近屏幕高度的预览尺寸
					if (Math.abs(previewSizes.get(i).width - NewPogo.displayMetrics.heightPixels) < currentWidth && previewSizes.get(i).width <= maxPreviewWidth)
					{
						currentWidth = Math.abs(previewSizes.get(i).width - NewPogo.displayMetrics.heightPixels);
						previewWidth = previewSizes.get(i).width;
						previewHeight = previewSizes.get(i).height;
					}
				}
				
				params.setPictureFormat(ImageFormat.JPEG);
				// On devices whose manufacturer string is "Huawei", picture and preview sizes keep
				// the camera defaults, while previewWidth and previewHeight still drive
				// fitSurface.
				if (!"Huawei".equals(Build.MANUFACTURER)){  
					params.setPictureSize(previewWidth, previewHeight);
					params.setPreviewSize(previewWidth, previewHeight);
				}
				
				// 5+10 = 15 frames per second.
				params.setPreviewFrameRate(5+10);
				params.setPreviewFormat(ImageFormat.NV21);

				int portrait = this.getResources().getConfiguration().orientation;
				// Anything but landscape is treated as portrait, and both the on-screen preview
				// and the saved JPEG are rotated 90 degrees.
				if (portrait != Configuration.ORIENTATION_LANDSCAPE) {
					params.set("orientation", "portrait");
					camera.setDisplayOrientation(90);
					params.setRotation(90);
				}
				else{
					params.set("orientation", "landscape");
					camera.setDisplayOrientation(0);
					params.setRotation(0);
				}
				
				if (flashOn)
					params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				else
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

				camera.setParameters(params);
				camera.startPreview();
				camera.lock();
				// Installed after startPreview so each frame reaches FrameCallback, which ignores
				// frames unless a snapshot is pending.
				camera.setPreviewCallback(new FrameCallback());
				fitSurface();
			} 
			catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Needs an open camera. flashOn flips only after setParameters returns, and openCamera and
	 * surfaceChanged reapply it.
	 */
	public void toggleFlash(){
		Camera.Parameters params = camera.getParameters();
		params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON);
		camera.setParameters(params);
		flashOn = !flashOn;
		
		if (listener != null)
			listener.onFlashChanged(flashOn);
	}
	
	/**
	 * Scales the rotated preview to fit the screen using the smaller of two factors: screen width
	 * over preview height, and screen height over preview width. Example: screen 1080x1920 with
	 * preview 1600x1200 gives 0.9 and 1.2, so 0.9 yields 1440x1080, applied as a surface 1080 wide
	 * and 1440 high.
	 */
	private void fitSurface(){
		int width = previewWidth;
		int height = previewHeight;
		
		float aspectX = NewPogo.displayMetrics.widthPixels / Float.valueOf(previewHeight);
		float aspectY = NewPogo.displayMetrics.heightPixels / Float.valueOf(previewWidth); 
		
		int newWidth, newHeight;
		if (aspectX >= aspectY){
			newWidth = NumberUtils.roundToInt(previewWidth * aspectY);
			newHeight = NumberUtils.roundToInt(previewHeight * aspectY);
		}
		else{
			newWidth = NumberUtils.roundToInt(previewWidth * aspectX);
			newHeight = NumberUtils.roundToInt(previewHeight * aspectX);
		}
		
		ViewGroup.LayoutParams params = this.getLayoutParams();
		// Width and height are swapped because the preview is displayed rotated 90 degrees.
		params.width = newHeight;
		params.height = newWidth;
		
		surfaceHolder.setFixedSize(newHeight, newWidth);
	}
	
	/**
	 * Opens a camera on the preferred facing and falls back to the other facing if none exists;
	 * before API 9 it opens the default camera. The result is also stored in the camera field.
	 */
	@SuppressWarnings("deprecation")
	private Camera getmCamera(){
		if (Build.VERSION.SDK_INT >= 9)
		{
			if(useBackCamera){
				// The loop stops at the first camera found facing back, so only one camera is
				// opened.
				for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
					CameraInfo cameraInfo = new CameraInfo();
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
						camera = Camera.open(camIdx);
						break;
					}
				}
				
				// Falls back to the first front-facing camera when no back-facing one was opened.
				if (camera == null) {
					for (int camIndex = 0; camIndex < Camera.getNumberOfCameras(); camIndex++) {
						CameraInfo cameraInfo = new CameraInfo();
						Camera.getCameraInfo(camIndex, cameraInfo);
						if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
							camera = Camera.open(camIndex);
							break;
						}
					}
				}
			}
			else{
				for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
					CameraInfo cameraInfo = new CameraInfo();
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
						camera = Camera.open(camIdx);
						break;
					}
				}
				
				if (camera == null) {
					for (int camIndex = 0; camIndex < Camera.getNumberOfCameras(); camIndex++) {
						CameraInfo cameraInfo = new CameraInfo();
						Camera.getCameraInfo(camIndex, cameraInfo);
						if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
							camera = Camera.open(camIndex);
							break;
						}
					}
				}
			}
			
		}
		else{
			camera = Camera.open();
		}
		if(camera == null) {
			return null;
		}
		else {
			return camera;
		}
	
	}
	
	/**
	 * Marks both workers finished so their loops exit within one sleep interval, then drops them
	 * so record(true) creates new ones. The preview callback is cleared before the camera stops
	 * and is released.
	 */
	public void releaseCamera()
	{
		if (pictureThread != null){
			pictureThread.running = false;
			pictureThread.finished = true;
			pictureThread = null;
		}
		
		if (timerThread != null){
			timerThread.running = false;
			timerThread.finished = true;
			timerThread = null;
		}
		
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Drops any previous camera and workers and opens one through getmCamera, attaching it to the
	 * new holder; configuration and preview start wait for surfaceChanged.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		this.surfaceHolder = holder;
		releaseCamera();
		
		if (camera == null) 
		{
			try {
				camera = getmCamera();
			} catch (Exception e) {
				LogUtils.error("CAMERA", e.getMessage());
			}
		}
		if (camera == null) 
		{
			Toast.makeText(context, "摄像头不存在", Toast.LENGTH_SHORT).show();
		} 
		else 
		{
			try
			{
				camera.setPreviewDisplay(holder);
			} 
			catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Repeats openCamera's configuration once the surface has its size. The size arguments are
	 * unused: the preview size is chosen from the screen metrics instead.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3)
	{
		this.surfaceHolder = holder;
		if (camera != null) 
		{
			Camera.Parameters params = camera.getParameters();
			
			int currentWidth = 10000;
			List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
			for (int i = 0; i < previewSizes.size(); i++)
			{
				// 选取宽度最接近屏幕高度的预览尺寸
				if (Math.abs(previewSizes.get(i).width - NewPogo.displayMetrics.heightPixels) < currentWidth && previewSizes.get(i).width <= maxPreviewWidth)
				{
					currentWidth = Math.abs(previewSizes.get(i).width - NewPogo.displayMetrics.heightPixels);
					previewWidth = previewSizes.get(i).width;
					previewHeight = previewSizes.get(i).height;
				}
			}
						
			params.setPictureFormat(ImageFormat.JPEG);
			if (!"Huawei".equals(Build.MANUFACTURER)){  
				params.setPictureSize(previewWidth, previewHeight);
				params.setPreviewSize(previewWidth, previewHeight);
			}
			
			params.setPreviewFrameRate(5+10);
			params.setPreviewFormat(ImageFormat.NV21);

			int portrait = this.getResources().getConfiguration().orientation;
			if (portrait != Configuration.ORIENTATION_LANDSCAPE) {
				params.set("orientation", "portrait");
				camera.setDisplayOrientation(90);
				params.setRotation(90);
			}
			else{
				params.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
				params.setRotation(0);
			}
			
			if (flashOn)
				params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			else
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			
			camera.setParameters(params);
			camera.startPreview();
			camera.lock();
			camera.setPreviewCallback(new FrameCallback());
			fitSurface();
		}
	}

	/**
	 * Releases the camera and stops the workers whenever the surface goes away.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		releaseCamera();
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG. For ChatActivity the current millisecond time is
	 * prefixed to the name, so repeated names do not overwrite earlier files.
	 */
	final void saveBitmap(Bitmap bitmap, String picName){
		File pictureFile = null;
		if (source.equals("ChatActivity")){
			pictureFile = new File(saveRoot + saveFolder + "/" + System.currentTimeMillis() + picName);
		}else{
			pictureFile = new File(saveRoot + saveFolder + "/" + picName);
		}
		
		Matrix matrix = new Matrix();
		Bitmap mart = bitmap;
		// Front-lens images are first turned 180 degrees.
		if (!useBackCamera)
		{
			matrix.reset();
			matrix.postRotate(180);
			
			mart = Bitmap.createBitmap(mart, 0, 0, mart.getWidth(), mart.getHeight(), matrix, true);
		}
		
		matrix.reset();
		// A 360-degree turn leaves the image as it is. Landscape results are instead rotated 450,
		// that is 90 degrees, so a 640x480 image is stored as 480x640; that copy is made from
		// mart, not bit.
		matrix.postRotate(360);
		Bitmap bit = Bitmap.createBitmap(mart, 0, 0, mart.getWidth(), mart.getHeight(), matrix, true);
		if (bit.getHeight() < bit.getWidth()){
			matrix.reset();
			matrix.postRotate(360 + 90);
			bit = Bitmap.createBitmap(mart, 0, 0, mart.getWidth(), mart.getHeight(), matrix, true);
		}
		
		if (!useBackCamera)
		{
			// Flipping vertically and then turning 180 degrees nets a horizontal mirror of
			// front-lens shots.
			matrix.reset();
			matrix.postScale(1,-1);
			matrix.postRotate(-180);
			bit = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
		}

		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
			bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush(); 
			bos.close(); 
		}
		catch (Exception error) {
			error.printStackTrace();
		}

		// Only single shots are reported here; burst saves produce no callback from this method.
		if (!recording){
			listener.onPictureSaved(pictureFile.toString());
		}
	}
	
	/**
	 * Posts one picture-name message every 800 ms while picturesLeft is above zero and running is
	 * set. It never lowers picturesLeft itself, so the inner loop ends only when that count
	 * reaches zero or running is cleared.
	 */
	private class PictureThread extends Thread{
		boolean running = true;
		volatile boolean finished = false;
		@Override
		public void run(){
			// The outer loop lives until stopped is set or the camera is released; clearing running
			// only parks the thread in the 100 ms poll below, which is how record(true) pauses and
			// resumes a burst without starting new threads.
			while (!stopped && !finished){
				boolean passed = running;
				while (!passed && !finished){
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					passed = running;
				}
				
				while (picturesLeft > 0 && running){
					try {
						sendPictureName();
						sleep(800);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * Example: with picturesLeft at 10 the message carries arg1 10 and obj picture_10.jpg.
		 */
		void sendPictureName(){
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = picturesLeft; // 当前的照片数
			msg.obj = "picture_" + picturesLeft + ".jpg";// 当前照片的名称
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Has the same pause and resume structure as PictureThread but posts an empty what 1 message
	 * every 1000 ms while secondsLeft is above zero; it does not change secondsLeft.
	 */
	private class TimerThread extends Thread{
		boolean running = true;
		volatile boolean finished = false;
		@Override
		public void run(){
			while (!stopped && !finished){
				boolean passed = running;
				while (!passed && !finished){
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					passed = running;
				}
				
				while (secondsLeft > 0 && running){
					try {
						handler.sendEmptyMessage(1);
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	class PictureTakenCallback implements Camera.PictureCallback
	{
		/**
		 * Gives code that receives this callback access to the enclosing view.
		 */
		final VideoCamera videoCamera = VideoCamera.this;

		private PictureTakenCallback() {}

		/**
		 * The legacy camera halts its preview after takePicture, so the preview is stopped and
		 * restarted to resume live frames. The JPEG bytes are handed, with this callback, to a new
		 * ImagePublishThread.
		 */
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			new ImagePublishThread(this, data).start();
			camera.stopPreview();
			camera.startPreview();
		}
	}
	
	private class FrameCallback implements Camera.PreviewCallback{
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Clearing the flag before saving means each request saves exactly one frame, even
			// while more frames keep arriving.
			if (snapshotPending){
				snapshotPending = false;
				saveFrame(data, camera, pendingName);
			}
		}
		
		/**
		 * Re-encodes the raw frame at the current preview size and format to a quality-70 JPEG,
		 * decodes it through BitmapUtils.decodeSampledBytes with 640f, and passes the bitmap to
		 * saveBitmap under the pending name.
		 */
		private void saveFrame(byte[] data, Camera camera, String pictureName){
			Camera.Parameters parameters = camera.getParameters();  
		    int width = parameters.getPreviewSize().width;  
		    int height = parameters.getPreviewSize().height;  
		    int format = parameters.getPreviewFormat();  
		    YuvImage img = new YuvImage(data, format, width, height, null);  
		      
		    ByteArrayOutputStream outs = new ByteArrayOutputStream();  
		    img.compressToJpeg(new Rect(0, 0, width, height), 70, outs);  
		      
		    byte[] outBytes = outs.toByteArray();
		    
		    Bitmap bitmap = BitmapUtils.decodeSampledBytes(outBytes, 640f);
		    saveBitmap(bitmap, pictureName);
		}
	}

	/**
	 * 相机界面的特定接口
	 */
	public interface VideoCameraListener{
		/**
		 * Receives secondsLeft, for example 8 right after reset.
		 */
		void onTimeTick(int time);
		void onPictureSaved(String fileName);
		void onPicturesUpdated(ArrayList<String> list);
		void onFlashChanged(boolean flashOn);
		/**
		 * combinable is true once picturesLeft has moved away from its starting value.
		 */
		void onRecordStateChanged(boolean recording, boolean combinable);
	}
}
