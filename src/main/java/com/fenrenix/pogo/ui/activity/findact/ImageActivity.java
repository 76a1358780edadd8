/*
 * Shows one picture full screen with drag and pinch zoom, taken from a local file or a URL passed
 * in the intent extras. onCreate closes the screen when neither extra is set. Otherwise loadImage
 * prefers an existing local file, decodes it and calls fitImageToScreen, and falls back to the
 * image loader for the URL. fitImageToScreen builds the starting matrix and installs
 * ImageTouchListener, which from then on owns the matrix and rewrites it on every gesture. The
 * title bar gets a back button and a 保存 button, and scanMediaFile asks the system media scanner to
 * index a given path.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.image.loader.ImageLoader;
import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.io.File;

/**
 * 类描述：活动图片页面
 */
public class ImageActivity extends BaseActivity {

    private ImageView imageView;
    private String imageUrl;
    /**
     * Local path from the action_img_file extra; it takes priority over imageUrl when the file
     * exists.
     */
    String imageFile;
    /**
     * Set only by the local-file branch of loadImage in this class; fitImageToScreen does nothing
     * while it is null.
     */
    Bitmap bitmap;
    /**
     * Private app file whose name is derived from the chosen source; loadImage fills it in for
     * either source.
     */
    String cachePath;
    private ImageView placeholderView = null;
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageView = (ImageView) findViewById(R.id.img_image);

        imageUrl = getIntent().getStringExtra("action_img_url");
        imageFile = getIntent().getStringExtra("action_img_file");

        // When both extras are missing or empty there is nothing to show, so the screen closes at
        // once.
        if ((imageUrl == null || imageUrl.length() == 0) && (imageFile == null || imageFile.length() == 0)) {
            finish();
        } else {
            loadImage();
        }
    }

    @Override
    protected void initTitle() {
        showLeftButton(new ImageFinishClickListener(this));
        setTitle(getResources().getString(R.string.act_image_title));
        showRightCityButton("保存", new ImageSaveClickListener(this));

    }

    @Override
    protected void showRightCityButton(String text, View.OnClickListener listener) {

        // The whole right layout is the click target, while the text view only shows the label.
        final RelativeLayout rightBtn = (RelativeLayout) this.findViewById(R.id.common_title_layout_right);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(listener);

        final TextView textView = (TextView) this.findViewById(R.id.common_title_txt_right2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    public void scanMediaFile(String path) {

        // Broadcasting the file URI asks the system media scanner to index it, so a saved picture
        // can show up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri contentUri = Uri.fromFile(new File(path));

        mediaScanIntent.setData(contentUri);

        sendBroadcast(mediaScanIntent);

    }

    /**
     * 加载图片
     */
    private void loadImage() {

        String targetUrl;

        // A file path that does not exist on disk falls through to the URL branch.
        if (imageFile != null && imageFile.length() != 0 && new File(imageFile).exists()) {

            targetUrl = imageFile;
            bitmap = BitmapUtils.decodeSampledFile(imageFile, 640.0F);
            imageView.setImageBitmap(bitmap);
            fitImageToScreen();

        } else {

            // Reached when the file is unusable; if there is no URL either, the screen closes.
            if (imageUrl == null || imageUrl.length() == 0) {
                finish();
                return;
            }
            targetUrl = imageUrl;

            // The URL goes to the image loader together with an ImageLoadListener bound to this
            // activity, instead of being decoded here.
            ImageLoader.display(imageView, imageUrl, R.drawable.common_band_img, 86400000, new ImageLoadListener(this));
        }
        // The name comes from targetUrl's hashCode, so the same path or URL always maps to the
        // same file under getFileStreamPath; different strings with equal hash codes share a file.
        cachePath = getFileStreamPath(String.valueOf(targetUrl.hashCode()) + ".urlimage").getAbsolutePath();
    }

    /**
     * 设置图片全屏
     */
    public void fitImageToScreen() {

        if (bitmap != null) {

            float bmpw = bitmap.getWidth();
            float bmph = bitmap.getHeight();

            float screenw = NewPogo.displayMetrics.widthPixels;
            float screenh = NewPogo.displayMetrics.heightPixels;

            // cw and ch are the spare room on each axis; a negative value means the bitmap is
            // larger than the screen on that axis.
            float cw = screenw - bmpw;
            float ch = screenh - bmph;

            float scale = 1;

            // When the bitmap fits on at least one axis, the axis with less spare room decides. On
            // a 1080x1920 screen a 640x480 bitmap gives cw 440 and ch 1440, so the scale is
            // 1080/640 = 1.6875.
            if (cw >= 0 || ch >= 0) {
                if (cw < ch) {
                    scale = Math.abs(screenw / bmpw);
                } else {
                    scale = Math.abs(screenh / bmph);
                }
            } else {
                // When the bitmap overflows both axes, the axis with the smaller overflow decides.
                // A 2000x3000 bitmap gives cw -920 and ch -1080, so the scale is 1080/2000 = 0.54.
                if (cw > ch) {
                    scale = Math.abs(screenw / bmpw);
                } else {
                    scale = Math.abs(screenh / bmph);
                }
            }

            // measure(0, 0) uses an unspecified spec, so the view reports the size it wants; that
            // size gives the scale pivot and the centring offset.
            imageView.measure(0, 0);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale, imageView.getMeasuredWidth() / 2,
                    imageView.getMeasuredHeight() / 2);

            // 将控件移到屏幕中间
            int offsetx = (NewPogo.displayMetrics.widthPixels - imageView.getMeasuredWidth()) / 2;
            int offsety = (NewPogo.displayMetrics.heightPixels - imageView.getMeasuredHeight()) / 2;
            matrix.postTranslate(offsetx, offsety);
            imageView.setImageMatrix(matrix);

            // The scale computed here is passed in as minScale, but the listener's fitToView
            // replaces it with a value computed from the view and bitmap sizes.
            ImageTouchListener xTouchListener = new ImageTouchListener(
                    bitmap, matrix, NewPogo.displayMetrics.widthPixels,
                    NewPogo.displayMetrics.heightPixels, imageView, scale);
            imageView.setOnTouchListener(xTouchListener);
            // Setting a click listener makes the view clickable, so the view keeps receiving the
            // gesture after onTouch returns false for ACTION_DOWN.
            imageView.setOnClickListener(new ImageNoopClickListener(this));
        }
    }

    // 手势监听listener
    class ImageTouchListener implements View.OnTouchListener {
        /**
         * Owns the live image matrix and turns touch events into drags and pinch zooms; each
         * change is followed by setImageMatrix so the view shows the new matrix.
         */
        private Bitmap bitmap = null;
        private ImageView imageView;
        /**
         * Zoom relative to the matrix the listener started with. Pinches keep it between 1 and 5.
         */
        private float currentScale = 1f;
        /**
         * Value of currentScale when the current pinch began; pinch ratios multiply it.
         */
        private float baseScale = -1;
        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        float minScale = 1f;
        int viewWidth;
        int viewHeight;
        static final int NONE = 0;// 初始状态
        static final int DRAG = 1;// 拖动
        static final int ZOOM = 2;// 缩放
        int touchMode = NONE;
        /**
         * Finger position at ACTION_DOWN; drags are measured from this point.
         */
        PointF startPoint = new PointF();
        PointF midPoint = new PointF();// 中心点
        /**
         * Finger spacing when the second finger went down; it is the divisor for pinch ratios.
         */
        float oldDistance = 1f;// 两个手指的开始距离

        ImageTouchListener(Bitmap bitmap, Matrix transmatrix, int vwidth,
                           int vheight, ImageView imageView, float minScale) {
            this.bitmap = bitmap;
            this.viewWidth = vwidth;
            this.viewHeight = vheight;
            this.imageView = imageView;
            this.minScale = minScale;
            // The incoming matrix is copied, so later edits here leave the caller's matrix
            // untouched.
            matrix.set(transmatrix);
            // fitToView overwrites the minScale argument with the scale that fits the bitmap
            // inside the view.
            resetMatrix();
        }

        public void resetMatrix() {
            fitToView();
            // fitToView scales about the origin, so centring has to follow it.
            updateImage();
        }

        /**
         * 触屏监听
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A drag starts from a snapshot, so each move applies the total offset since
                    // ACTION_DOWN instead of adding up small steps.
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = DRAG;
                    imageView.setImageMatrix(matrix);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == DRAG) { // 拖动
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        // In DRAG mode the min-scale branch is skipped, so this call only
                        // re-centres the image or pulls its edges back into view.
                        checkMinScale();
                        imageView.setImageMatrix(matrix);
                        ret = true;
                    } else if (touchMode == ZOOM) { // 缩放
                        float newDistance = getFingerSpacing(event);
                        // A spacing of 10 pixels or less is ignored, which avoids unstable ratios
                        // when the fingers are almost together.
                        if (newDistance > 10f) {
                            float scale = (newDistance / oldDistance);
                            currentScale = baseScale * scale;
                            // Clamp example: with baseScale 1, spreading from 100 to 600 pixels
                            // gives a scale of 6 and a currentScale of 6, which are both cut to 5.
                            // Pinching in below 1 is cut to 1 the same way.
                            if (scale > 1 && currentScale >= 5f) {
                                currentScale = 5f;
                                scale = currentScale / baseScale;
                            } else if (scale < 1 && currentScale <= 1f) {
                                currentScale = 1f;
                                scale = currentScale / baseScale;
                            }

                            // Scaling restarts from the snapshot taken at ACTION_POINTER_DOWN and
                            // pivots on the midpoint between the fingers, so that point stays in
                            // place.
                            matrix.set(savedMatrix);
                            // 图片缩放
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            updateImage();
                        }
                        imageView.setImageMatrix(matrix);
                        ret = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = NONE;
                    imageView.setImageMatrix(matrix);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger starts a zoom only when the fingers are more than 10 pixels
                    // apart, which also keeps the divisor oldDistance above 10.
                    oldDistance = getFingerSpacing(event);// 获取前后两个手指的距离
                    if (getFingerSpacing(event) > 10f) {// 缩放状态
                        baseScale = currentScale;
                        savedMatrix.set(matrix);
                        setMidPoint(midPoint, event);// 设置缩放中心
                        touchMode = ZOOM;
                        imageView.setImageMatrix(matrix);
                        ret = true;
                    }
                    break;
            }
            return ret;
        }

        /**
         * Outside ZOOM mode this only re-centres. In ZOOM mode a scale below minScale is reset
         * with setScale, which also drops any translation before updateImage re-centres.
         */
        private void checkMinScale() {
            float scale;
            float[] values = new float[9];
            matrix.getValues(values);
            if (touchMode == ZOOM) {
                if (values[Matrix.MSCALE_X] < minScale) {
                    matrix.setScale(minScale, minScale);
                }
                scale = values[Matrix.MSCALE_X];
            }
            updateImage();
        }

        public void fitToView() {
            Log.i("test", bitmap.getWidth() + "");
            Log.i("test", bitmap.getHeight() + "");
            // minScale is the factor that fits the whole bitmap inside the view. The image is
            // shrunk only when its current scale is larger than that; it is never enlarged here.
            float[] values = new float[9];
            matrix.getValues(values);
            minScale = Math.min((float) viewWidth / (float) bitmap.getWidth(), (float) viewHeight / (float) bitmap.getHeight());
            if (minScale < values[Matrix.MSCALE_X]) {
                matrix.postScale(minScale / values[Matrix.MSCALE_X], minScale / values[Matrix.MSCALE_X]);
            }
        }

        /**
         * Maps the bitmap bounds through the matrix and translates it. An axis narrower than the
         * view is centred, and an axis wider than the view is moved so no gap shows at its edges.
         */
        protected void centerImage(boolean horizontal, boolean vertical) {
            Matrix m = new Matrix();
            m.set(matrix);
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();
            float deltaX = 0, deltaY = 0;

            Log.d("System.out", rect.top + "************" + rect.bottom);

            if (vertical) {
                int screenHeight = viewHeight;
                if (height < screenHeight) {
                    deltaY = (screenHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    deltaY = -rect.top;
                } else if (rect.bottom < screenHeight) {
                    deltaY = imageView.getHeight() - rect.bottom;
                }
            }
            if (horizontal) {
                int screenWidth = viewWidth;
                // Example: with a view width of 1080, an image 540 wide with left at 100 gives
                // deltaX = (1080-540)/2 - 100 = 170, so its left edge lands at 270.
                if (width < screenWidth) {
                    deltaX = (screenWidth - width) / 2 - rect.left;
                } else if (rect.left > 0) {
                    deltaX = -rect.left;
                } else if (rect.right < screenWidth) {
                    deltaX = screenWidth - rect.right;
                }
            }
            matrix.postTranslate(deltaX, deltaY);
        }

        public void updateImage() {
            centerImage(true, true);
        }

        /**
         * 计算两个手指间的距离
         */
        private float getFingerSpacing(MotionEvent event) {
            // Only the first two pointers are measured; any extra fingers are ignored.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 计算两个手指间的中心点
         */
        private void setMidPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

    }
}
