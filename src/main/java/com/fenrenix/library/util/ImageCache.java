/*
 * A two-level bitmap cache keyed by URL: an LruCache holding about 4 MB of pixel bytes, plus PNG
 * files named by the URL's MD5 in the app cache folder. getBitmap tries memory first, then the
 * file, and moves a decoded file into memory. putBitmap writes both levels.
 */
package com.fenrenix.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片缓存：内存中保留最近的图片，同时存入应用缓存目录，下次启动仍可读取。
 */
public class ImageCache {

    private static ImageCache instance;

    private final File dir;
    /**
     * sizeOf counts pixel bytes, so the 4 MB limit is in bytes. A 100x100 ARGB_8888 bitmap counts
     * 400 * 100 = 40000.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    private ImageCache(Context context) {
        // Uses the application context, so the shared instance holds no activity.
        dir = new File(context.getApplicationContext().getCacheDir(), "images");
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * 没有缓存时返回null
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap == null) {
            File file = fileOf(url);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memory.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        memory.put(url, bitmap);
        // Created on each put, because the folder may not exist yet.
        dir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(url));
            // PNG ignores the quality value of 100 and keeps the image lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.error("ImageCache", e.toString());
        } finally {
            // Runs even when opening or compressing fails.
            IoUtils.closeQuietly(out);
        }
    }

    private File fileOf(String url) {
        return new File(dir, Md5Util.encrypt(url));
    }
}
