/*
 * Loads a remote image into an ImageView through UrlImageViewHelper and processes the loaded
 * bitmap before it is shown. The three shorter overloads all forward to the eight-argument
 * version, passing 0 for width, height and corner size and false for round when those steps are
 * not wanted. The callback then applies the optional steps in a fixed order: crop to width and
 * height, round the corners, then cut to a circle, each step working on the previous step's
 * output.
 */
package com.fenrenix.pogo.ui.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.library.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.library.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.library.util.ImageUtil;

/**
 * 图片转换
 * 
 * @ClassName:ImageDownLoad
 */
public class ImageDownLoad {

    /**
     * 网络图片转化方法 (带自定义宽、高、圆角度数)
     * 
     * @param imageView
     *            当前视图控件
     * @param url
     *            图片URL地址
     * @param defaultResource
     *            默认图片资源ID
     * @param maxSize
     *            最大尺寸
     * @param w
     *            设定宽度
     * @param h
     *            设定高度
     * @param roundedCornerSize
     *            圆角大小
     */
    public static void downLoadImage(ImageView imageView, String url, int defaultResource, int maxSize, int w, int h, float roundedCornerSize) {
        downLoadImage(imageView, url, defaultResource, maxSize, w, h, roundedCornerSize, false);
    }

    /**
     * 网络图片转化方法(不裁剪、不加圆角)
     * 
     * @param imageView
     *            当前视图控件
     * @param url
     *            图片URL地址
     * @param defaultResource
     *            默认图片资源ID
     * @param maxSize
     *            最大尺寸
     */
    public static void downLoadImage(ImageView imageView, String url, int defaultResource, int maxSize) {
        // Zeros and false switch off every processing step in the callback.
        downLoadImage(imageView, url, defaultResource, maxSize, 0, 0, 0, false);
    }

    /**
     * 网络图片转化方法(不裁剪、不加圆角)
     * 
     * @param imageView
     *            当前视图控件
     * @param url
     *            图片URL地址
     * @param defaultResource
     *            默认图片资源ID
     * @param maxSize
     *            最大尺寸
     * @param isRound
     *            是否自动切换为圆形
     */
    public static void downLoadImage(ImageView imageView, String url, int defaultResource, int maxSize, boolean isRound) {
        downLoadImage(imageView, url, defaultResource, maxSize, 0, 0, 0, isRound);
    }

    /**
     * 网络图片转化方法 (带自定义宽、高、圆角度数)
     * 
     * @param imageView
     *            当前视图控件
     * @param url
     *            图片URL地址
     * @param defaultResource
     *            默认图片资源ID
     * @param maxSize
     *            最大尺寸
     * @param w
     *            设定宽度
     * @param h
     *            设定高度
     * @param roundedCornerSize
     *            圆角大小
     * @param isRound
     *            是否自动切换为圆形
     */
    public static void downLoadImage(ImageView imageView, String url, int defaultResource, int maxSize, int w, int h, float roundedCornerSize, boolean isRound) {
        // The width, height, corner size and round flag are handed to the helper and come back as
        // callback arguments, and the callback reads those arguments rather than the outer
        // parameters.
        UrlImageViewHelper.setUrlDrawable(imageView, url, defaultResource, maxSize, w, h, roundedCornerSize, isRound, new UrlImageViewCallback() {
            @Override
            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache, int w, int h, float roundedCornerSize, boolean isRound) {

                // Cropping needs both sides, so for example w=100 with h=0 skips it entirely.
                if (w != 0 && h != 0) {
                    loadedBitmap = ImageUtil.cutImage(loadedBitmap, w, h);
                }

                if (roundedCornerSize != 0) {
                    loadedBitmap = ImageUtil.getRoundedCornerBitmap(loadedBitmap, roundedCornerSize);
                }

                // Applied last, so the circle is cut from the already cropped and corner-rounded
                // bitmap.
                if (isRound) {
                    loadedBitmap = ImageUtil.toRoundBitmap(loadedBitmap);
                }

                // A null result leaves the view's current drawable untouched.
                if (loadedBitmap != null) {
                    imageView.setImageBitmap(loadedBitmap);
                }
            }
        });
    }

}
