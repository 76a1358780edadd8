/*
 * A singleton that decodes local image files as sampled bitmaps on a fixed thread pool. loadImage
 * tags the view with the path and serves a cached bitmap at once when there is one. Otherwise it
 * queues a decode, stores the result in the LruCache and posts it to the main thread. There the
 * bitmap is applied only if the view's tag still equals that path.
 */
package com.fenrenix.pogo.ui.activity.time.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.fenrenix.library.util.BitmapUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads local image files into ImageViews as thumbnails on a few background threads, keeping
 * decoded bitmaps in a memory cache. With LIFO the most recently requested image loads first.
 * A view that was given another path meanwhile keeps that one.
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Only the first call's threads and type take effect; later calls with other arguments get the
     * same instance.
     */
    private static ImageLoader instance;
    private final ExecutorService pool;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Size is counted in bytes, up to an eighth of the maximum heap, e.g. a 256 MB heap allows 32
     * MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader(int threads, final Type type) {
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable task) {
                // ThreadPoolExecutor hands tasks to its queue through offer, and workers take from
                // the head, so offerFirst makes the newest task run first under LIFO.
                return type == Type.LIFO ? offerFirst(task) : offerLast(task);
            }
        };
        // Core and maximum sizes are equal and the queue has no bound, so execute never starts
        // extra threads or rejects a task for lack of room.
        pool = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS, queue);
    }

    public static synchronized ImageLoader getInstance(int threads, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threads, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set even on a cache hit, so a pending load for an older path on this view
        // sees a mismatch and is dropped.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.decodeSampledFile(path, 200);
                if (bitmap == null) {
                    // A failed decode caches nothing and leaves the view as it was.
                    return;
                }
                // The bitmap is cached before the tag check, so later requests for this path hit
                // the cache even if this view has moved on.
                cache.put(path, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
