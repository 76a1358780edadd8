/*
 * A rotating dial image that works as a five-tab selector for a ViewPager. setImage loads and
 * centres the dial and starts touch handling. Horizontal drags rotate the dial within ±50 degrees,
 * and on release CheckView snaps it to the nearest 25-degree step. After a short delay
 * changeActivity turns that angle into a page index: 50, 25, 0, -25 and -50 map to items 0 to 4.
 * Page changes come back through onPageSelected into setCurrentItem, which records the matching
 * angle in oldWith.
 */
package com.fenrenix.pogo.ui.util.viewpagerindicator;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.library.util.IOUtils;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;

import java.io.InputStream;

/**
 * 转盘TAB
 * 
 * @ClassName:RoundMenuIndicator
 */
public class RoundMenuIndicator extends ImageView implements PageIndicator, View.OnTouchListener {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    Bitmap bitmap = null;
    private Matrix matrix = new Matrix();// 矩阵
    private Matrix savedMatrix = new Matrix();// 保存矩阵
    private PointF prev = new PointF();
    /**
     * allRotate is the dial's current angle in degrees; nowRotate is the angle when the current
     * touch began, and each move rotates relative to it.
     */
    private float allRotate = 0;
    private float nowRotate = 0;

    /**
     * Angle of the selected page, or -1 until a page is selected, so any snapped angle differs
     * from it at first.
     */
    private int oldWith = -1;

    float rotate = 0;

    public RoundMenuIndicator(Context context) {
        super(context);
    }

    public RoundMenuIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMenuIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        // The adapter is only checked for presence. The previous pager's listener is cleared first
        // so that pager stops calling into this view.
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        PreferencesUtil.putPreferences("TABINDEX", item);
        mViewPager.setCurrentItem(item);

        // Records the angle for this item, so for example after item 1 a later snap to 25 degrees
        // is ignored. The dial image is not rotated here; to does that. Items outside 0 to 4 leave
        // oldWith unchanged.
        switch (item) {
        case 0:
            oldWith = 50;
            break;
        case 1:
            oldWith = 25;
            break;
        case 2:
            oldWith = 0;
            break;
        case 3:
            oldWith = -25;
            break;
        case 4:
            oldWith = -50;
            break;
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
        // Runs after the external listener, so the dial state follows pager swipes as well as dial
        // turns.
        setCurrentItem(position);
    }

    // 設定圖片
    public void setImage(Context context) {

        String splashPath_splash = "scale/groupScale.png";
        InputStream input = null;
        Bitmap _bitmap = null;
        try {
            AssetManager am = context.getAssets();
            input = am.open(splashPath_splash);
            _bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
        } finally {
            IOUtils.closeQuietly(input);
        }

        if (_bitmap != null) {

            Matrix matrix = new Matrix();
            // The asset is scaled by the screen width scale, and measure(0, 0) then gives the
            // measured width that the rotation pivots use.
            matrix.postScale(Pogo.screenWidthScale, Pogo.screenWidthScale);
            bitmap = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, true);
            this.setImageBitmap(bitmap);
            this.measure(0, 0);

            // 水平居中
            Matrix _matrix = new Matrix();
            // Centres the bitmap without scaling; for example a 1080-pixel screen and a 600-pixel
            // bitmap give a 240-pixel shift.
            _matrix.postTranslate((Pogo.displayMetrics.widthPixels - bitmap.getWidth()) / 2f, 0);
            this.setImageMatrix(_matrix);

            // 开始监听触屏
            this.setOnTouchListener(this);
        }

    }

    // 触屏事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // The matrix at touch-down, including the centring shift, is the base for every move
            // in this gesture.
            savedMatrix.set(getImageMatrix());
            prev.set(event.getX(), event.getY());
            nowRotate = allRotate;// 记录下原始的图片角度
            break;
        case MotionEvent.ACTION_UP:// 手指松开
            CheckView();// 自动修正
            break;
        case MotionEvent.ACTION_MOVE:
            // Every 7 pixels of horizontal drag is one degree, so a 140-pixel drag to the right
            // gives 20 degrees.
            float rotate = (event.getX() - prev.x) / 7f;
            allRotate = nowRotate + rotate;// 原角度加上现在的角度，就是当前图片的角度
            if (rotate > 0 && allRotate >= 50) {// 如果是>0的，说明是向右旋转，注意x坐标向右为正方向，到50度时，终止旋转
                allRotate = 50;
                // The step is cut back to the limit: from 25 degrees, a 210-pixel drag gives 30,
                // making allRotate 55, which is clamped to 50, so the step becomes 25.
                rotate = allRotate - nowRotate;
            } else if (rotate < 0 && allRotate <= -50) {// 到-50度时，终止旋转
                allRotate = -50;
                rotate = allRotate - nowRotate;
            }
            matrix.set(savedMatrix);
            matrix.postRotate(rotate, this.getMeasuredWidth() / 2f, bitmap.getHeight() / 2f);
            this.setImageMatrix(matrix);
            break;
        }
        return true;
    }

    /** 修正角度 */
    private void CheckView() {
        rotate = 0;// 最后要旋转到的角度
        // Each 25-degree step owns a band of ±12.5 degrees with its lower edge included, so 20
        // snaps to 25 and exactly 12.5 also snaps to 25.
        if (-12.5 <= allRotate && allRotate < 12.5)// 是0度
            rotate = 0;
        else if (-37.5 <= allRotate && allRotate < -12.5)// 是-25度
            rotate = -25;
        else if (allRotate < -37.5)// 是-50度
            rotate = -50;
        else if (12.5 <= allRotate && allRotate < 37.5)// 是25度
            rotate = 25;
        else if (allRotate >= 37.5)// 是50度
            rotate = 50;

        // 自动旋转到指定角度
        allRotate = rotate;// 自动旋转到了指定方向
        matrix.set(savedMatrix);
        // Rotating the saved matrix by the difference from the touch-down angle lands the dial
        // exactly on the snapped angle.
        matrix.postRotate(rotate - nowRotate, this.getMeasuredWidth() / 2f, bitmap.getHeight() / 2f);
        this.setImageMatrix(matrix);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                changeActivity(rotate);
            }
        };

        new Thread() {
            public void run() {
                try {
                    // The pause runs on a new thread so the touch thread is not blocked, and the
                    // message is still sent if the sleep is interrupted.
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /** 选择跳转 */
    private void changeActivity(float with) {
        int withNum = (int) with;
        // Only the five exact snap angles match, and the page changes only when the angle differs
        // from oldWith, so releasing on the current page's angle does nothing.
        switch (withNum) {
        case -50:
            if (oldWith != -50) {
                oldWith = -50;
                setCurrentItem(4);
            }
            break;
        case -25:
            if (oldWith != -25) {
                oldWith = -25;
                setCurrentItem(3);
            }
            break;
        case 0:
            if (oldWith != 0) {
                oldWith = 0;
                setCurrentItem(2);
            }
            break;
        case 25:
            if (oldWith != 25) {
                oldWith = 25;
                setCurrentItem(1);
            }
            break;
        case 50:
            if (oldWith != 50) {
                oldWith = 50;
                setCurrentItem(0);
            }
            break;
        }
    }

    /**
     * 设置旋转角度
     * @param num 0 、25、-25、50、-50 之中的一个
     */
    public void to(int num) {
        allRotate = num;
        nowRotate = 0;
        Matrix _matrix = new Matrix();
        // Rotation is applied before the same centring shift that setImage uses, so the bitmap
        // must already be loaded.
        _matrix.postRotate(num, this.getMeasuredWidth() / 2f, bitmap.getHeight() / 2f);
        _matrix.postTranslate((Pogo.displayMetrics.widthPixels - bitmap.getWidth()) / 2f, 0);
        this.setImageMatrix(_matrix);
    }

}
