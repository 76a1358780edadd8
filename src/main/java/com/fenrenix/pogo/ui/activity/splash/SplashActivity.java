/*
 * Splash screen that coordinates the launch flow. onCreate requests the advert list, whose
 * AdvertCallback fills imageUrls and redirectUrls, and shows a bundled splash image; initData
 * starts AdvertLoadThread, which downloads adverts and reports back through SplashHandler.
 * navigateNext opens the guide on first start. Otherwise it shows the current advert and starts a
 * SplashDelayThread timer, or goes straight to MainActivity when there is no image. The fields
 * without private access are state written by these helper threads and callbacks, and the static
 * NewPogo.initialized flag records whether an advert was tapped.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.igexin.sdk.PushManager;
import com.fenrenix.library.util.ImageCache;
import com.fenrenix.library.util.IoUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.util.ShortcutUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 闪屏页面
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * SplashHandler and the threads use the literal values: 100 shows an advert, and 102 with arg1
     * 1 opens MainActivity.
     */
    private final int MSG_IMAGE_READY = 100;
    private final int MSG_SHOW_NEXT = 101;
    private final int MSG_NAVIGATE = 102;

    private ImageView splashImage;
    private Drawable splashDrawable = null;
    String currentImageUrl;
    String redirectUrl;
    /**
     * Counts every advert in the response, including those without an image, so imageUrls can be
     * shorter.
     */
    int advertCount;
    /**
     * Parallel lists: entry i of redirectUrls is the page for image i, or "" when that advert has
     * none.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> redirectUrls = new ArrayList<String>();
    /**
     * Index of the advert being shown; AdvertLoadThread sets it before each download.
     */
    protected int currentIndex;
    Bitmap splashBitmap;
    protected boolean isDataLoaded = false;
    private WebView web;
    ImageCache imageCache;
    Class targetActivity;
    private RelativeLayout rl;

    /**
     * The handler is created while the activity is built on the UI thread, so the messages it
     * handles run there.
     */
    Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewPogo.initialized = false; // an advert tapped on an earlier splash
        PushManager.getInstance().initialize(this.getApplicationContext()); //初始化个推
        setContentView(R.layout.activity_splash);
        // Results arrive later through AdvertCallback; AdvertLoadThread reads them after its
        // two-second wait.
        loadAdverts();
        imageCache = ImageCache.getInstance(this);
        InputStream splashIs = null;
        try {
            // A missing or unreadable asset is only logged, and the ImageView then gets a null
            // drawable.
            splashIs = getAssets().open("splash/splash.png");
            splashDrawable = Drawable.createFromStream(splashIs, "Splash");
        } catch (Exception e) {
            Log.e(TAG, "Load splash failed!", e);
        } finally {
            IoUtils.closeQuietly(splashIs);
        }

        splashImage = (ImageView) findViewById(R.id.Splash);
        splashImage.setImageDrawable(splashDrawable);
        web = (WebView) findViewById(R.id.web);
        rl = (RelativeLayout) findViewById(R.id.rl);

    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void initData() {
        /**
         * 启动线程获取数据，处理消息
         */
        new AdvertLoadThread(this).start();

    }

    @Override
    protected void onStart() {
        // Runs once per install: the flag is stored before the shortcut is made, so a failure
        // while making it is not retried.
        if (!PrefsUtils.get("key-shortcut", false)) {
            PrefsUtils.put("key-shortcut", true);
            ShortcutUtil.createShortcut(this);//创建快捷方式
        }

        super.onStart();
    }

    /**
     * Runs on the UI thread for message 100, after AdvertLoadThread has stored a new bitmap and
     * index.
     */
    final void onImageReady() {
        navigateNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the first back press so the splash cannot be left early; repeated back events
        // and other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            //其他键的处理方法继续有效
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 导航转向下个页面
     */
    public void navigateNext() {
        //是否是第一次
        boolean isFirst = PrefsUtils.get("key-isfirst-start-3.0", true).booleanValue();
        // navigateNext is called both from AdvertLoadThread and, through onImageReady, from the UI
        // thread; on first start it opens the guide whatever adverts exist.
        if (isFirst) {  //首次使用走引导页
            targetActivity = GuideActivity.class;
            startTargetActivity(targetActivity);
        } else if (!JsonUtil.isEmpty(currentImageUrl)) {
            // Showing an advert does not leave the splash; the timer below or the next advert
            // decides what happens next.
            showAdvertImage();
            targetActivity = MainActivity.class;
        } else {
            targetActivity = MainActivity.class;
            startTargetActivity(targetActivity);
        }
        //只有当用户没有点击广告链接时才启动定时器

        if (targetActivity != null) {
            // The timer starts only when an advert is shown and none was tapped. For example, with
            // three adverts, the timer for index 2 sends arg1 1 and opens MainActivity, while the
            // timers for indexes 0 and 1 change nothing.
            if (!JsonUtil.isEmpty(currentImageUrl)
                    && !NewPogo.initialized
                    && !isFirst
                    ) {
                new SplashDelayThread(this).start();
            }
        }

    }

    /**
     * 页面转跳
     */
    void startTargetActivity(Class clazz) {
        // finish() follows startActivity so the splash leaves the back stack, and the transition
        // override comes after both so it applies to this switch.
        startActivity(new Intent(getApplicationContext(), clazz));
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

    }

    /**
     * 广告界面显示
     */
    private void showAdvertImage() {
        splashImage.setImageBitmap(splashBitmap);
        // redirectUrls is indexed with the same currentIndex as the image, so an advert without a
        // page gets no listener and cannot be clicked.
        boolean hasPage = !JsonUtil.isEmpty(redirectUrls.get(currentIndex));
        splashImage.setOnClickListener(hasPage ? new AdvertClickListener(this) : null);
        splashImage.setClickable(hasPage);
    }

    private void loadAdverts() {
        PogoApi.getInstance().advertList2(this, false, "android", new AdvertCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued 100 and 102 messages so they are not handled after the splash is gone.
        handler.removeCallbacksAndMessages(null);
    }

}
