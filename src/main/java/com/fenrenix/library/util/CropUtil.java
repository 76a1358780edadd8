/*
 * Builds the intent for the system crop screen with a fixed 1:1 aspect, the output scaled to size
 * by size pixels, and JPEG as the format.
 */
package com.fenrenix.library.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The system crop screen: a square crop of the source image, written as a JPEG of size x size to
 * the output Uri.
 */
public class CropUtil {

    public static Intent buildCropIntent(Uri source, Uri output, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // Lets the crop screen scale the chosen area to outputX by outputY.
        intent.putExtra("scale", true);
        // false keeps the bitmap out of the result intent. The caller reads the image from the
        // output Uri instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
