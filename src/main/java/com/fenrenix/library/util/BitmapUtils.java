/*
 * Decodes images from a path, a byte array or a file into Bitmaps, and crops bitmaps to a target
 * aspect ratio. Large images are subsampled: a bounds-only pass reads their size, then a second
 * decode on a fresh stream or array runs with a computed inSampleSize. The path decoder opens its
 * streams through StorageUtils, so it can also read assets, while the file decoder uses plain
 * FileInputStreams. Sample sizes for byte and file input come from NumberUtils.roundToInt.
 */
package com.fenrenix.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility methods relating to Bitmap creation.
 *
 */
public class BitmapUtils {

    private static String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Decodes the image twice: a bounds-only pass, then a full pass on a freshly opened stream.
     * Errors from opening the path propagate to the caller, and a null return means BitmapFactory
     * could not decode the image.
     */
    public static Bitmap decodeFromPath(String path, int reqWidth, int reqHeight) throws Exception {
        Bitmap bitmap = null;

        InputStream inputStream = null;
        try {
            inputStream = StorageUtils.openInputStream(path);

            // Pre-decode check for large image
            BitmapFactory.Options imageDecodeOpts = new BitmapFactory.Options();
            imageDecodeOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, imageDecodeOpts);
            // The image is subsampled only when it exceeds the requested size in either
            // dimension; an image that already fits is decoded at full size.
            if (imageDecodeOpts.outHeight > reqHeight || imageDecodeOpts.outWidth > reqWidth) {
                // Ratios are truncated, so a side less than twice its request gives 1, and the
                // larger ratio wins. Example: a 4000x3000 image with a 1000x1000 request gives
                // widthRatio 4 and heightRatio 3, so sampleSize is 4.
                int heightRatio = (int) ((float) imageDecodeOpts.outHeight / (float) reqHeight);
                int widthRatio = (int) ((float) imageDecodeOpts.outWidth / (float) reqWidth);
                int sampleSize = heightRatio;
                if (widthRatio > heightRatio) {
                    sampleSize = widthRatio;
                }
                // Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8), and larger
                // ones round up to a multiple of 8 (10 becomes 16, 17 becomes 24).
                if (sampleSize <= 8) {
                    int n = 1;
                    while (n < sampleSize) {
                        n <<= 1;
                    }
                    sampleSize = n;
                } else {
                    sampleSize = (sampleSize + 7) / 8 * 8;
                }
                // The bounds pass has consumed this stream, so it is closed and the path is
                // reopened before the real decode.
                IoUtils.closeQuietly(inputStream);
                inputStream = StorageUtils.openInputStream(path);
                // The same Options object is reused, so inJustDecodeBounds must be reset to false
                // or the second pass would again return only bounds.
                imageDecodeOpts.inSampleSize = sampleSize;
                imageDecodeOpts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream, null, imageDecodeOpts);
            } else {
                IoUtils.closeQuietly(inputStream);
                inputStream = StorageUtils.openInputStream(path);
                imageDecodeOpts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream, null, imageDecodeOpts);
            }

        } finally {
            // Closes whichever stream was opened last, also after an exception; closeQuietly
            // ignores null.
            IoUtils.closeQuietly(inputStream);
        }

        return bitmap;
    }

    /**
     * Crops the center of a bitmap to the aspect ratio of the given width and height.
     *
     * @param src The bitmap source
     * @param dstWidth The desired destination bitmap width
     * @param dstHeight The desired destination bitmap height
     * @return The requested bitmap
     */
    public static Bitmap centerCrop(Bitmap src, int dstWidth, int dstHeight) {
        if (src == null) {
            return null;
        }

        // Crop
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // When the dimensions already match, src itself is returned, not a copy.
        if (srcWidth != dstWidth || srcHeight != dstHeight) {
            float scaleByHeight = (float)srcHeight / (float)dstHeight;
            float scaleByWidth = (float)srcWidth / (float)dstWidth;
            // The smaller of the two ratios is taken so the crop region fits inside the source.
            // Example: a 400x300 source with a 100x100 target gives byHeight 3 and byWidth 4, so
            // scale is 3 and the crop is 300x300 at x 50, y 0. The result keeps only the target's
            // aspect ratio, not its size.
            float scale = scaleByHeight > scaleByWidth ? scaleByWidth : scaleByHeight;
            int scaleWidth = (int)(dstWidth * scale);
            int scaleHeight = (int)(dstHeight * scale);

            src = Bitmap.createBitmap(src, (srcWidth - scaleWidth) / 2, (srcHeight - scaleHeight) / 2, scaleWidth, scaleHeight);
        }

        return src;
    }

    /**
     * Picks a sample size from the longer side divided by maxWidthOrHeight, rounded half up.
     * Example: 3000x2000 with a max of 1024 gives 2.93, which rounds to 3. bytes must be non-null.
     */
    public static Bitmap decodeSampledBytes(byte[] bytes, float maxWidthOrHeight) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOptions);
        int sourceWidth = boundsOptions.outWidth;
        int sourceHeight = boundsOptions.outHeight;

        int sampleSize = 1;
        // An image within the limit on both sides keeps sampleSize 1 and is decoded at full size.
        if (sourceWidth > maxWidthOrHeight || sourceHeight > maxWidthOrHeight) {
            if (sourceWidth >= sourceHeight) {
                sampleSize = NumberUtils.roundToInt(sourceWidth / maxWidthOrHeight);
            } else {
                sampleSize = NumberUtils.roundToInt(sourceHeight / maxWidthOrHeight);
            }
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap sampledBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);

        return sampledBitmap;
    }

    /**
     * Uses the same sampling rule as decodeSampledBytes but reads the file twice through separate
     * streams. It returns null when the file is missing or an I/O error occurs, because those
     * exceptions are caught and ignored.
     */
    public static Bitmap decodeSampledFile(String pathName, float maxWidthOrHeight) {
        Bitmap sampledBitmap = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream sampledFileInputStream = new FileInputStream(pathName);
            BitmapFactory.decodeStream(sampledFileInputStream, null, boundsOptions);
            // The bounds pass consumes this stream, so it is closed and a new one is opened for
            // the decode.
            sampledFileInputStream.close();
            int sourceWidth = boundsOptions.outWidth;
            int sourceHeight = boundsOptions.outHeight;
            
            int sampleSize = 1;
            if (sourceWidth > maxWidthOrHeight || sourceHeight > maxWidthOrHeight) {
                if (sourceWidth >= sourceHeight) {
                    sampleSize = NumberUtils.roundToInt(sourceWidth / maxWidthOrHeight);
                } else {
                    sampleSize = NumberUtils.roundToInt(sourceHeight / maxWidthOrHeight);
                }
            }
            
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            sampledFileInputStream = new FileInputStream(pathName);
            sampledBitmap = BitmapFactory.decodeStream(sampledFileInputStream, null, decodeOptions);
            sampledFileInputStream.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        
        return sampledBitmap;
    }
}
