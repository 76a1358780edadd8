/*
 * Loads remote images into ImageViews through Picasso, scaled to a square of the given size.
 * displayInternal picks one of three paths: circle first, then rounded corners when the radius is
 * positive, otherwise plain. Both public entry points pass a radius of -1, so they reach only the
 * circle path or the plain path. Each path first trims Picasso's cache. An empty URL shows the
 * default resource at once. Otherwise the default resource serves as both the placeholder and the
 * error image.
 */
package com.fenrenix.library.a;

import android.widget.ImageView;

import com.fenrenix.library.Library;
import com.fenrenix.library.util.JsonUtil;
import com.makeramen.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;
import com.squareup.picasso.Transformation;

public class ImageLoader {
    private final String roundCircleTag = "is-round-circle";
    private final String roundedCornerTag = "is-rounded-corner";
    private final String defaultTag = "default";
    private static ImageLoader instance;

    /**
     * Created lazily on the first call, with no synchronization.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(ImageView iv, String url, int defaultResId, int size) {
        displayInternal(iv, url, defaultResId, size, -1, false);
    }

    public void displayOptional(ImageView iv, String url, int defaultResId, int size, boolean isCircle) {
        displayInternal(iv, url, defaultResId, size, -1, isCircle);
    }

    /**
     * Circle wins over radius, so isCicle true ignores any radius.
     */
    private void displayInternal(ImageView iv, String url, int defaultResId, int size, float radius,
            boolean isCicle) {
        if (isCicle) {
            displayCircle(iv, url, defaultResId, size);
            return;
        }
        if (radius > 0) {
            displayRounded(iv, url, defaultResId, size, radius);
            return;
        }
        displayPlain(iv, url, defaultResId, size);
    }

    // 显示简单图片
    private void displayPlain(ImageView iv, String url, int defaultResId, int size) {
        // The cache is checked before each load, not on a timer.
        trimCacheIfOversized();
        // An empty URL never reaches Picasso, so no placeholder or request is created.
        if (JsonUtil.isEmpty(url)) {
            iv.setImageResource(defaultResId);
            return;
        }
        // resize(size, size) forces a square, so images that are not square are stretched here
        // because no crop is applied.
        Picasso.with(Library.context).load(url).placeholder(defaultResId)
                .error(defaultResId).resize(size, size)// 缩放到指定尺寸
                .into(iv);
    }

    // 显示有弧度的图片
    private void displayRounded(ImageView iv, String url, int defaultResId, int size, float radius) {
        trimCacheIfOversized();
        if (JsonUtil.isEmpty(url)) {
            iv.setImageResource(defaultResId);
            return;
        }
        // No border is drawn; only the corners are rounded by the given radius.
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(0).borderWidth(0.0F).cornerRadius(radius).oval(false).build();
        Picasso.with(Library.context).load(url).placeholder(defaultResId)
                .error(defaultResId).resize(size, size)// 缩放到指定尺寸
                .transform(transformation).centerCrop().into(iv);
    }

    // 显示圆形图片
    private void displayCircle(ImageView iv, String url, int defaultResId, int size) {
        trimCacheIfOversized();
        if (JsonUtil.isEmpty(url)) {
            iv.setImageResource(defaultResId);
            return;
        }
        // The radius is fixed at 300 whatever the size. For a 200-pixel image the half-side is
        // 100, so the corners meet.
        Transformation transformation = new RoundedTransformationBuilder()
                // 所有弧度成一半时就是一个圆
                .borderColor(0).borderWidth(0.0F).cornerRadius(300.0F).oval(false).build();
        Picasso.with(Library.context).load(url).placeholder(defaultResId)
                .error(defaultResId).resize(size, size)// 缩放到指定尺寸
                .transform(transformation).centerCrop().into(iv);
    }

    // 清楚无用的缓存
    private void trimCacheIfOversized() {
        // The threshold is 10,000,000 bytes; crossing it clears the whole cache rather than part
        // of it.
        if (PicassoTools.cacheSize(Picasso.with(Library.context)) > 10000000) {// 检查缓存大小如超过10M
            PicassoTools.clearCache(Picasso.with(Library.context));
        }
    }
}
