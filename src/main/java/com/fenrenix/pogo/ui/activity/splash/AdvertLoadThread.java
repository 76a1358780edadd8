/*
 * Background loader that, after a two-second wait, decides what the splash shows next. On first
 * start it hands control to navigateNext, which opens the guide. Otherwise it walks imageUrls in
 * order: it downloads each image into splashBitmap, falls back to ImageCache when decoding fails,
 * and posts message 100 so the UI thread shows the image, waiting three seconds between adverts.
 * With no usable first address, or on any exception, it posts message 102 with arg1 1, which
 * SplashHandler turns into a switch to MainActivity.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class AdvertLoadThread extends Thread {
    final SplashActivity splashActivity;

    AdvertLoadThread(SplashActivity avt) {
        super();
        this.splashActivity = avt;
    }

    @Override
    public void run() {
        try {
            int i = 0;
            Thread.sleep(2000);
            //是否是第一次
            boolean isFirst = PrefsUtils.get("key-isfirst-start-3.0", true).booleanValue();
           if (isFirst){  //首次使用走引导页
               // This call runs on this worker thread, not the UI thread; navigateNext starts
               // GuideActivity while the flag is still true.
               splashActivity.navigateNext();
           } else{
            // Only the first entry decides whether any advert is loaded; an empty list throws here
            // and lands in the catch block.
            String imageUrl = this.splashActivity.imageUrls.get(0);
            if (!JsonUtil.isEmpty(imageUrl) && !"null".equals(imageUrl)) {
                for (; i < this.splashActivity.imageUrls.size(); i++) {
                    // currentIndex is set before the download so showAdvertImage and
                    // AdvertClickListener pick the matching page.
                    this.splashActivity.currentIndex = i;
                    this.splashActivity.currentImageUrl = this.splashActivity.imageUrls.get(i);
                    URLConnection openConnection = new URL(this.splashActivity.currentImageUrl).openConnection();
                    openConnection.setReadTimeout(5000);
                    openConnection.connect();
                    InputStream is = openConnection.getInputStream();

                    this.splashActivity.splashBitmap = BitmapFactory.decodeStream(is);
                    if (this.splashActivity.splashBitmap == null) {
                        System.out.println("bitmap is null");
                        // A failed decode falls back to a bitmap cached earlier under the same
                        // address.
                        this.splashActivity.splashBitmap = this.splashActivity.imageCache.getBitmap(this.splashActivity.currentImageUrl);
                    }
                    // Once an advert is tapped NewPogo.initialized is true, so no further images
                    // are cached or posted.
                    if (this.splashActivity.splashBitmap != null &&!NewPogo.initialized) {
                        System.out.println("bitmap is not null");
                        splashActivity.imageCache.putBitmap(this.splashActivity.currentImageUrl, this.splashActivity.splashBitmap);
                        this.splashActivity.handler.sendMessage(Message.obtain(null, 100));
                    }
                    // Each advert stays up for three seconds, the same span SplashDelayThread
                    // waits before sending its message 102.
                    Thread.sleep(3000);
                }
            } else {
                System.out.println(this.splashActivity.imageUrls+"is null");
                Message message = Message.obtain();
                message.arg1 = 1;
                message.what = 102;
                this.splashActivity.handler.sendMessage(message);
            }
        }

        } catch (Exception e) {
            // Any failure, such as a timeout or a bad address, goes straight to MainActivity
            // through SplashHandler.
            Message message = Message.obtain();
            message.arg1 = 1;
            message.what = 102;
            message.obj = "initialization failure";
            this.splashActivity.handler.sendMessage(message);
        }
    }

}
