/*
 * Renders text as a QR code bitmap with ZXing using UTF-8, and can overlay the launcher logo at
 * the center of a 600 px code. createQrCodeWithLogo calls encodeQrBitmap, copies the result onto a
 * new bitmap of the same size and config, then draws the logo on top. Empty text or an encoding
 * error yields null.
 */
package com.fenrenix.pogo.ui.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.Hashtable;

/**
 * 二维码生成帮助类
 */
public class QrCodeGenerator {

    private static QrCodeGenerator sInstance;

    /**
     * The instance is created lazily on the first call, but both generator methods are static and
     * need no instance.
     */
    public static QrCodeGenerator getInstance() {

        if (sInstance == null) {
            sInstance = new QrCodeGenerator();
        }

        return sInstance;
    }

    /**
     * 生成带Logo的二维码,600px
     * @param text 二维码内容
     * @param resources 用于读取Logo的资源
     * @return 二维码图片,失败时为null
     */
    public static Bitmap createQrCodeWithLogo(String text, Resources resources) {

        Bitmap qrCodeBmp = null;

        try {
            // Empty text shows an error toast instead of encoding, so the method returns null.
            if (!JsonUtil.isEmpty(text)) {

                Bitmap bitmap = encodeQrBitmap(text, 600);
                Bitmap logoBmp = BitmapFactory.decodeResource(resources,
                        R.drawable.ic_launcher_chang);
                qrCodeBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(qrCodeBmp);

                canvas.drawBitmap(bitmap, 0, 0, null);
                // Integer halves center the logo: a 600 px code with a 120 px logo puts the logo's
                // top-left corner at 240, 240.
                canvas.drawBitmap(logoBmp, (bitmap.getWidth() / 2 - logoBmp.getWidth() / 2), (bitmap.getHeight() / 2 - logoBmp.getHeight() / 2), null);
            } else {
                ToastUtil.showToast("生成二维码异常,请重试");
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return qrCodeBmp;
    }

    /**
     * 生成二维码
     * @param text 二维码内容
     * @param qrBmpSize 生成二维码的长，宽
     * @return 二维码图片
     * @throws WriterException
     */
    public static Bitmap encodeQrBitmap(String text, int qrBmpSize) throws WriterException{

        // The hints table sets the character set used to encode the text.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix result = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, qrBmpSize, qrBmpSize, hints);
        // The bitmap takes the matrix's own size rather than qrBmpSize.
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels stay 0, which is fully transparent, unless their module is set, in which case
        // they become opaque black; the index y*w+x is row-major, matching stride w in setPixels.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (result.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }

}
