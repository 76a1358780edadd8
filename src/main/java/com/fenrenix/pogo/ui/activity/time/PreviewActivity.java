/*
 * Previews a set of captured frame images as an animation, then encodes them into a GIF and opens
 * the message editor for it. onCreate reads the frame paths from the intent, decodes them at a
 * size chosen by frame count and adds them to a GifFrameEncoder drawn in previewImage.
 * startEncoding drops that preview and runs a GifEncodeTask, while updateProgress and
 * onEncodeFinished drive the progress dialog and the publishing step. A PreviewState retained
 * across configuration changes carries the running task, so a recreated activity reattaches it and
 * shows progress instead of decoding again.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.util.gifstitch.dialog.GifProgressDialogs;
import com.fenrenix.pogo.ui.util.gifstitch.settings.GSSettings;
import com.fenrenix.pogo.ui.util.gifstitch.task.GifEncodeTask;
import com.fenrenix.pogo.ui.util.gifstitch.util.GifFrameEncoder;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.List;

public class PreviewActivity extends Activity {
	
	/**
	 * Static handle to the camera screen; publishGif finishes it when still set, and onPause
	 * clears it.
	 */
	public static CameraOrGifActivity cameraActivity;

	/**
	 * Frame delay that replaces the value read from GSSettings and is written back there.
	 */
	private final int frameDelay = 350;
	private List<String> frameFiles;
	private ViewGroup previewHolder;
	ImageView previewImage;
	GifFrameEncoder gifEncoder;
	private int frameHeight=0;
	private int frameWidth=0;
	private PreviewState state;

	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtils.debug("*******PreviewActivity.onCreate*********");
		
		View view = View.inflate(this.getApplicationContext(), R.layout.activity_preview, null);
		ViewUtil.scaleView(view, NewPogo.screenWidthScale);
		this.setContentView(view);
		
		// Restores the previous instance's state after a configuration change, so an encode in
		// progress is not restarted.
		PreviewState previewState = (PreviewState) getLastNonConfigurationInstance();
		if (previewState != null) {
			state = previewState;
		} else {
			state = new PreviewState();
		}

		frameFiles = getIntent().getExtras().getStringArrayList("Preview-gifframes-intnet");
		
		// With no frames there is nothing to preview or encode, so the screen closes and return
		// skips the rest of onCreate.
		if (frameFiles == null || frameFiles.size() <= 0) {
			finish();
			return;
		}

		if (frameFiles.size() >= 10) {
			// Requests a collection before decoding ten or more bitmaps.
			System.gc();
		}

		GSSettings.init(this);

		previewHolder = (ViewGroup) findViewById(R.id.frame_preview_holder);
		previewImage = (ImageView) findViewById(R.id.preview_image);

		gifEncoder = new GifFrameEncoder();
		gifEncoder.setFrameDelay(GSSettings.getFrameDelay());

		if (gifEncoder != null) {
			// Replaces the delay just read from GSSettings; the next line stores the same 350
			// back, so addFrame below also gets 350.
			gifEncoder.setFrameDelay(frameDelay);
		}

		GSSettings.setFrameDelay(frameDelay);
		GSSettings.setOutputSize(GSSettings.GIFOUTPUTSIZE.MEDIUM);

		Button okButton = (Button) this.findViewById(R.id.activity_preview_ok);
		Button cancelButton = (Button) this.findViewById(R.id.activity_preview_cancel);
		
		okButton.setOnClickListener(new PreviewBackListener(this));
		cancelButton.setOnClickListener(new PreviewCloseListener(this));

		// Decoding happens only on a fresh start; a restored instance with an encode running shows
		// the progress dialog instead.
		if (!state.encoding) {
			// More frames decode smaller: over 10 frames SMALL, 7 to 10 MEDIUM, up to 6 LARGE; for
			// example 8 frames decode at MEDIUM.
			int outputsize = GSSettings.GIFOUTPUTSIZE.LARGE.getSize();
			if (frameFiles.size() > 10) {
				outputsize = GSSettings.GIFOUTPUTSIZE.SMALL.getSize();
			} else if (frameFiles.size() > 6) {
				outputsize = GSSettings.GIFOUTPUTSIZE.MEDIUM.getSize();
			}
			for (String s : frameFiles) {
				try {
					Bitmap loaded = BitmapUtils.decodeSampledFile(s, outputsize);
					// The first path's bitmap sets frameWidth and frameHeight for resizePreview;
					// indexOf returns the first match, so a repeat of that path sets them again.
					if (frameFiles.indexOf(s) == 0) {
						frameHeight = loaded.getHeight();
						frameWidth = loaded.getWidth();
					}
					if (loaded != null) {
						gifEncoder.addFrame(new BitmapDrawable(loaded), GSSettings.getFrameDelay());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			previewImage.setImageDrawable(gifEncoder);
			previewImage.post(new PreviewStartRunnable(this));
		} else {
			showProgressDialog();
			if (state.encodeTask != null) {
				state.encodeTask.attach(PreviewActivity.this);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreviewActivity.cameraActivity = null;
	}

	/**
	 * Fits the preview to the output size in dp, keeping the first frame's aspect, then shrinks to
	 * the holder width and height. For example, size 200 at density 2 gives 400; a 640x480 frame
	 * gives height 300, and a 300-wide holder yields 300x225.
	 */
	final void resizePreview() {
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		int width = (int) (1 * size * GSSettings.getOutputSize().getSize());
		int height = width;
		if (frameWidth > frameHeight) {
			height = (int) (frameHeight * ((double) width / frameWidth));
		} else {
			width = (int) (frameWidth * ((double) width / frameHeight));
		}
		if (previewHolder.getWidth() < width) {
			height = (int) (((double) previewHolder.getWidth() / width) * height);
			width = previewHolder.getWidth();
		}
		if (previewHolder.getHeight() < height) {
			width = (int) (((double) previewHolder.getHeight()) / (height) * width);
			height = previewHolder.getHeight();
		}
		ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		previewImage.setLayoutParams(layoutParams);
		previewImage.invalidate();
	}

	/**
	 * Releases the preview image and encoder before the task starts; previewImage is null
	 * afterwards, so resizePreview must not run after this.
	 */
	final void startEncoding() {
		previewImage.setImageBitmap(null);
		previewImage = null;
		gifEncoder = null;
		state.encodeTask = new GifEncodeTask(this);
		state.encodeTask.execute(frameFiles);
		// The flag tells a recreated instance to reattach to the task rather than decode the
		// frames again.
		state.encoding = true;
		showProgressDialog();
	}

	private void showProgressDialog() {
		progressDialog = GifProgressDialogs.create(this);
		// The maximum is the frame count, so progress values count frames.
		progressDialog.setMax(frameFiles.size());
		progressDialog.show();
	}

	public void updateProgress(int value) {
		if (progressDialog != null) {
			progressDialog.setProgress(value);
		}
	}

	/**
	 * Clears the encode state so a later recreation starts a fresh preview, raises the stored GIF
	 * count even when outputFile is null, and publishes only a non-null result.
	 */
	public void onEncodeFinished(String outputFile) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		state.encoding = false;
		state.encodeTask = null;
		GSSettings.setGifCount(GSSettings.getGifCount() + 1L);

		if (outputFile != null) {
			publishGif(outputFile);
		}
	}

	/**
	 * Deletes the folder holding the frame files, then opens MessageEditNewActivity with a
	 * MessageEntity pointing at fixed file names under NewPogo.gifDir.
	 */
	private void publishGif(String path) {
		File gifPath = new File(frameFiles.get(0));
		FileUtils.deleteQuietly(gifPath.getParentFile());

		MessageEntity entity = new MessageEntity();
		entity.isGif = true;
		entity.fileGifUrl = NewPogo.gifDir + "gif_to_publish.gif";
		entity.fileImgUrl = NewPogo.gifDir + "img_to_publish.jpg";
		entity.fileGifName = "gif_to_publish.gif";
		entity.fileImgName = "img_to_publish.jpg";
		
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MessageEditNewActivity.class);
		intent.putExtra("page_type", 1001);
		intent.putExtra("message-intent", entity);
		// CLEAR_TOP brings back an existing editor instance and removes the activities above it
		// instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		if(PreviewActivity.cameraActivity != null){
			PreviewActivity.cameraActivity.finish();
		}
		finish();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Detaches the task from this instance before it is destroyed; the next instance attaches
		// itself in onCreate.
		if (state.encodeTask != null) {
			state.encodeTask.detach();
		}
		return state;
	}

	private class PreviewState {
		public boolean encoding = false;
		public GifEncodeTask encodeTask = null;
	}
	
}
