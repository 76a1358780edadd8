/*
 * Shows one image whose URL arrives in the "action_img_url" extra, lets the user drag and
 * pinch-zoom it, and saves a copy on request. onCreate builds the title bar and then calls
 * saveImage, which starts the download. When the load callback delivers the bitmap, setupImage
 * works out a fit scale and a starting matrix. It then installs an ImageTouch listener, which
 * keeps its own copy of that matrix from then on. The save button copies the file at filename into
 * FileUtils.APP_PATH, so it does something only after saveImage has set that path.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.library.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.library.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.library.util.StringUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.util.ImageDownLoad;
import com.fenrenix.pogo.ui.util.UIHelper;
import com.fenrenix.pogo.util.FileUtils;
import com.fenrenix.pogo.util.StorageUtil;

import java.io.File;
import java.io.IOException;

public class ImageActivity extends BaseActivity {
	
	private ImageView image;
	private ImageView img = null;
	
	/**
	 * Absolute path built from url.hashCode() in the app's files directory. It is set in
	 * saveImage, and while it is empty the save button does nothing.
	 */
	private String filename;
	private String url;
	private Dialog dialog = null;
	/**
	 * Set by the load callback in saveImage. While it is null, setupImage does nothing.
	 */
	private Bitmap bitmap;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_image);
		
		this.initHeader();
		
		image = (ImageView) this.findViewById(R.id.img_image);
		
		url = getIntent().getStringExtra("action_img_url");
		// A missing or empty URL closes the screen at once, so saveImage, which calls
		// url.hashCode(), never sees a null url.
		if(url != null && url.length() != 0) {
			saveImage();
		} else {
			finish();
		}
		
	}
	
	/**
	 * Drag and pinch-zoom handler. On every move it rebuilds its matrix from savedMatrix, which is
	 * captured when the gesture starts, and it pushes the result to iv after each event.
	 */
	class ImageTouch implements ImageView.OnTouchListener {

		/** 最大缩放比例 */
		static final float MAX_SCALE = 4f;
		/** 当前显示比例 */
		private float allScale = 1f;
		/** 缩放前比例 */
		private float oldScale = -1f;
		
		/** 图片 */
		private Bitmap bitmap = null;
		/** 矩阵 */
		Matrix matrix = new Matrix();
		/** 保存矩阵 */
		Matrix savedMatrix = new Matrix();
	
		/** 最小缩放比例 */
		float minScaleR = 1f;
		// 模式
		/** 无 */
		static final int NONE = 0;
		/** 拖动 */
		static final int DRAG = 1;
		/** 缩放 */
		static final int ZOOM = 2;
		/** 当前模式 */
		int mode = NONE;
		/** 开始位置 */
		PointF prev = new PointF();
		PointF mid = new PointF();
		/**
		 * Finger spacing taken at ACTION_POINTER_DOWN. Each zoom move scales by newDist / dist,
		 * pivoting on mid.
		 */
		float dist = 1f;
		
		/** 屏幕宽度 */
		int dmwidth;
		/** 屏幕高度 */
		int dmheight;
		private ImageView iv;
	
		/**
		 * 构造函数
		 * 
		 * @param bitmap
		 *            图片，bitmap
		 * @param matrix
		 *            变换矩阵，Matrix
		 * @param dmwidth
		 *            屏幕宽度
		 * @param dmheight
		 *            屏幕高度
		 * @param iv
		 *            图片控件，ImageView
		 */
		ImageTouch(Bitmap bitmap, Matrix matrix, int dmwidth, int dmheight, ImageView iv, float minR) {
			// The matrix is copied by value, so later touches leave the caller's matrix alone. The
			// fields are set before initImage because minZoom and center read bitmap, the screen
			// size and iv.
			this.bitmap = bitmap;
			this.dmwidth = dmwidth;
			this.dmheight = dmheight;
			this.iv = iv;
			this.minScaleR = minR;
			this.matrix.set(matrix);
	
			initImage();
		}
	
		public void initImage() {
			// 最小缩放
			this.minZoom();
			// 居中
			this.center();
		}
	
		// 触发操作
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_MASK strips the pointer index, so second-finger down and up events match
			// their cases.
			switch (event.getAction() & (MotionEvent.ACTION_MASK)) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(matrix);
				prev.set(event.getX(), event.getY());
				// 拖拉图片
				mode = DRAG;
				break;
	
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only fingers more than 10 px apart switch to ZOOM. Closer fingers leave the mode
				// unchanged.
				dist = spacing(event);
				// 如果连续两点距离大于10，则判定为多点模式
				if (spacing(event) > 10f) {
					oldScale = allScale;
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				break;
	
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture. A finger still down does not drag again until a
			// new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				mode = NONE;
				break;
	
			case MotionEvent.ACTION_MOVE:
	
				if (mode == DRAG) {
					// The offset is the whole distance from the down point, applied to savedMatrix
					// each time, so moves do not add up.
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - prev.x, event.getY()
							- prev.y);
					// 边界检查
					CheckView();
				}
				// 缩放图片
				else if (mode == ZOOM) {
					float newDist = spacing(event);
					// 两点间距小于10f，不进行操作
					if (newDist > 10f) {
						// Example: fingers start 100 px apart with oldScale 2. At 300 px, tScale
						// is 3 and allScale is 6, so allScale is clamped to 5 and tScale becomes
						// 2.5. allScale counts from the matrix handed to the constructor and never
						// drops below 1.
						float tScale = (newDist / dist);
						allScale = oldScale * tScale;
	
						// 大于最大缩放比
						if (tScale > 1 && allScale >= 5f) {
							allScale = 5f;
							tScale = allScale / oldScale;
							// 小于最小缩放比例
						} else if (tScale < 1 && allScale <= 1) {
							allScale = 1;
							tScale = allScale / oldScale;
						}
						matrix.set(savedMatrix);
						matrix.postScale(tScale, tScale, mid.x, mid.y);
						// 居中
						center();
					}
				}
				break;
			}
	
			iv.setImageMatrix(matrix);
			return true;
		}
	
		// 检查当前图片边界
		private void CheckView() {
			// p[0] is the matrix's X scale factor.
			float p[] = new float[9];
			matrix.getValues(p);
			
			// 当前状态为缩放时进行限制
			if (mode == ZOOM) {
				// 小于最小缩放比例时
				if (p[0] < minScaleR) {
					matrix.setScale(minScaleR, minScaleR);
				}
				// 大于最大缩放比例时
				if (p[0] > MAX_SCALE) {
				}
			}
			// 居中
			center();
		}
	
		// 最小缩放比例，最大为100%
		public void minZoom() {
			Log.i("test", bitmap.getWidth() + "");
			Log.i("test", bitmap.getHeight() + "");
			
			// Example: a 2000x1000 bitmap on a 1080x1920 screen gives fitR = min(0.54, 1.92) =
			// 0.54. If the current scale is larger, the matrix shrinks by fitR / p[0] about the
			// origin, and center() then moves it into place. Images that already fit are never
			// enlarged.
			float fitR = Math.min((float) dmwidth / (float) bitmap.getWidth(),
					(float) dmheight / (float) bitmap.getHeight());
			float p[] = new float[9];
			matrix.getValues(p);
			if (fitR < 1.0 && p[0] > fitR) {
				matrix.postScale(fitR / p[0], fitR / p[0]);
			}
		}
	
		protected void center(boolean horizontal, boolean vertical) {
	
			Matrix m = new Matrix();
			m.set(matrix);
			// Maps the bitmap bounds through a copy of the matrix, which gives the on-screen
			// rectangle without touching matrix.
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
	
			m.mapRect(rect);
	
			float height = rect.height();
			float width = rect.width();
	
			Log.d("System.out", rect.top + "************" + rect.bottom);
	
			float deltaX = 0, deltaY = 0;
	
			if (vertical) {
				// 图片小于屏幕大小，则居中显示
				int screenHeight = dmheight;
				// A shorter image is centred. A taller one has any gap at the top or bottom pulled
				// back to the edge. Example: height 800 on a 1920 screen with top 100 gives deltaY
				// = 560 - 100 = 460.
				if (height < screenHeight) {
					deltaY = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < screenHeight) {
					deltaY = iv.getHeight() - rect.bottom;
				}
			}
	
			if (horizontal) {
				int screenWidth = dmwidth;
				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < screenWidth) {
					deltaX = screenWidth - rect.right;
				}
			}
			// Both offsets go into a single translation, and an axis whose flag is false moves by
			// 0.
			matrix.postTranslate(deltaX, deltaY);
		}
	
		public void center() {
			center(true, true);
		}
	
		// 求两点间距
		private float spacing(MotionEvent event) {
			// Reads pointer indices 0 and 1, so the event must carry at least two pointers.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}
	
		// 计算中间点
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}
	
	public void initHeader() {
		
		// 标题
		this.showImageTitle(R.drawable.title_image, 98, 44);
		
		// 左边按钮
		this.showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ImageActivity.this.finish();
			}
		});
			
		// 右边按钮
		this.showRightButton(R.drawable.title_right_btn_save, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(!StorageUtil.isSdcardAvailable()) {				
					showToast("SD\u5361\u5f02\u5e38\uff0c\u4fdd\u5b58\u5931\u8d25\uff01", Toast.LENGTH_SHORT);
				} else {
					FileUtils.createAppDir();
					
					if(!StringUtil.isEmpty(filename)) {
						try {
							// The destination is APP_PATH plus getCacheFileName(filename) plus
							// ".jpg". An existing file is never overwritten; a dialog reports it
							// instead.
							String destFileName = FileUtils.APP_PATH + FileUtils.getCacheFileName(filename) + ".jpg";
							File file = new File(destFileName);
							if(file.exists()) {
								dialog = UIHelper.buildDialog(ImageActivity.this, "提示信息", "保存失败，文件已存在！", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										
										dialog.dismiss();
									}
								});
							} else {
								// After the copy, a media scan broadcast lets gallery apps list
								// the new file. An IOException only prints a stack trace and shows
								// no dialog.
								FileUtils.copyFile(new File(filename), file);
								dialog = UIHelper.buildDialog(ImageActivity.this, "提示信息", "图片保存成功！", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										
										dialog.dismiss();
									}
								});
								fileScan(destFileName);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, 50, 50);
	}
	
	public void fileScan(String fName) {
		Uri data = Uri.parse("file:///" + fName);   
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}
	
	public void saveImage() {
		
		ImageDownLoad.downLoadImage(image, url, R.drawable.icon_image_act, 0);
		// filename is formed independently of the download call as url.hashCode() + ".urlimage"
		// under getFileStreamPath. The save button copies from that path.
		filename = getFileStreamPath(url.hashCode() + ".urlimage").getAbsolutePath();
		System.out.println("filename------->" + filename);
		UrlImageViewHelper.setUrlDrawable(image, url, 0, new UrlImageViewCallback() {

			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache, int w, int h, float roundedCornerSize,
					boolean isRound) {
				// Runs on every load, including loads from cache. Each run rebuilds the matrix and
				// replaces the touch listener.
				bitmap = loadedBitmap;
				setupImage();
			}
		});
	}

	private void setupImage() {
		if (bitmap != null) {
			float btWidth = bitmap.getWidth();
			float btHeight = bitmap.getHeight();
			float wWidth = Pogo.displayMetrics.widthPixels;
			float wHeight = Pogo.displayMetrics.heightPixels;
			// w and y are the spare screen width and height. Example: a 2000x1000 bitmap on
			// 1080x1920 gives w = -920 and y = 920. Since w < y, scale = 1080/2000 = 0.54. When
			// both are negative, the axis that overflows less chooses the ratio.
			float w = wWidth - btWidth;
			float y = wHeight - btHeight;
			
			float scale = 1f;
			if (w < 0 && y < 0) {
				if (w > y)
					scale = Math.abs(wWidth / btWidth);
				else
					scale = Math.abs(wHeight / btHeight);
			} else if (w < y) {
				scale = Math.abs(wWidth / btWidth);
			} else {
				scale = Math.abs(wHeight / btHeight);
			}
			
			// measure(0, 0) uses UNSPECIFIED specs to get the view's wanted size before layout.
			// The scale pivots on the view centre, and the translation moves that centre to the
			// screen centre.
			this.image.measure(0, 0);
			Matrix matrix = new Matrix();

			matrix.postScale(scale, scale, this.image.getMeasuredWidth() / 2, this.image.getMeasuredHeight() / 2);
			matrix.postTranslate((Pogo.displayMetrics.widthPixels - this.image.getMeasuredWidth()) / 2, (Pogo.displayMetrics.heightPixels - this.image.getMeasuredHeight()) / 2);
			image.setImageMatrix(matrix);

			// The fit scale becomes minScaleR. The listener fits and centres its own copy of the
			// matrix again.
			image.setOnTouchListener(new ImageTouch(bitmap, matrix, Pogo.displayMetrics.widthPixels, Pogo.displayMetrics.heightPixels, this.image, scale));
			this.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					ImageActivity.this.finish();
				}
			});
		}
	}
}
