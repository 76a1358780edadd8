/*
 * Shows a captured photo for confirmation before it is sent to a chat or a new post. onCreate
 * copies the source file named in "tackPhoto-intent" to a timestamped target path. It then decodes
 * the copy at reduced size near 960 px and rotates it to match its EXIF orientation. The result is
 * shown and its path and size are stored in messageEntity. processPhoto writes into photoImage, so
 * initTitle must already have bound the views by then. On OK the bitmap is written over the copy
 * as a JPEG and the next step depends on the "from" extra.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TackPhotoConfirmActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Target for the longer side when choosing the decode sample size in decodeSampledBitmap.
     */
    private static final float outMax = 960.0f;
    private String sourcePath;
    private ImageView photoImage = null;
    private TextView cancelView = null;
    private TextView okView = null;
    /**
     * The sampled, upright bitmap shown on screen and written by saveBitmap.
     */
    private Bitmap confirmBitmap;
    private String targetPath;
    /**
     * Its image fields are filled only when decoding succeeds.
     */
    private MessageEntity messageEntity = null;
    private String fromPage;
    private String extraTag;
    /**
     * Static reference to the camera screen so OK can close it. It is cleared in onDestroy.
     */
    public static CameraOrGifActivity cameraActivity;
    private Matrix matrix = new Matrix();

    private boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_photo_confirm);
        // The 14-digit second-level stamp gives each confirmation its own file; two within the
        // same second share a name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = df.format(new Date(System.currentTimeMillis()));

        // Example: with rootDir "/r" and key "u1" this is "/r/session/u1" + 14 digits +
        // "_timeimage.jpg".
        targetPath = NewPogo.rootDir + "/session/" + PrefsUtils.get("key-user-auth", "") + date + "_timeimage.jpg";

        if (!new File(NewPogo.rootDir + "/session/").exists())
            new File(NewPogo.rootDir + "/session/").mkdirs();

        // Picks the OK action: "ChatActivity" returns a result, "PublishActivity" opens the
        // editor, and any other value just closes.
        fromPage = getIntent().getStringExtra("from");
        // When this extra is absent, OK also closes cameraActivity.
        extraTag = getIntent().getStringExtra("worinidaye");

        sourcePath = getIntent().getStringExtra("tackPhoto-intent");
        messageEntity = new MessageEntity();
        processPhoto();
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cameraActivity = null;
    }

    @Override
    protected void initTitle()
    {
        photoImage = (ImageView) findViewById(R.id.photo_confirm_img);
        cancelView = (TextView) findViewById(R.id.photo_cancel);
        okView = (TextView) findViewById(R.id.photo_ok);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    private void processPhoto()
    {
        try
        {
            // The copy is decoded, rotated and later overwritten, so the camera's source file is
            // left untouched. A failed copy is logged and closes the screen.
            FileUtils.copyFile(new File(sourcePath), new File(targetPath));
        } catch (IOException e)
        {
            e.printStackTrace();
            finish();
            return;
        }

        // On a failed decode, the screen shows no image and messageEntity keeps its defaults.
        confirmBitmap = decodeSampledBitmap(targetPath, outMax);
        if (confirmBitmap != null)
        {
            // Width and height are taken after rotation, so they match the upright file that is
            // saved.
            int angle = readPhotoRotation(targetPath);
            confirmBitmap = rotateBitmap(angle, confirmBitmap);
            messageEntity.fileImgUrl = targetPath;
            messageEntity.fileImgName = "img_to_publish.jpg";
            messageEntity.fileWidth = confirmBitmap.getWidth();
            messageEntity.fileHeight = confirmBitmap.getHeight();
            messageEntity.isGif = false;
            photoImage.setImageBitmap(confirmBitmap);
        }
    }

    /**
     * Two passes: the first reads only the bounds, and the second decodes with a sample size
     * chosen from them. Example: a 3000x2000 photo at max 960 gives wx 3.125 and hx about 2.08.
     * Width is the larger side, so scale is NumberUtils.roundToInt(3.125). IO failures are
     * swallowed and return null.
     */
    private static Bitmap decodeSampledBitmap(String path, float maxVal)
    {
        Bitmap decodeBitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream inputStream = new FileInputStream(path);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            inputStream = null;
            int w = options.outWidth;
            int h = options.outHeight;
            int scale = 1;
            // Integer division, so only whole ratios count: 5000x1000 gives 5 and scale 2, while
            // 4999x1000 gives 4 and goes to the size check.
            if (w / h > 4 || h / w > 4)
            {
                scale = 2;
            } else if (w > maxVal || h > maxVal)
            {
                // An axis within the limit contributes a factor of 1.
                float wx = w > maxVal ? (w / maxVal) : 1f;
                float hx = h > maxVal ? (h / maxVal) : 1f;

                // The factor of the longer side sets the scale.
                if (w >= h)
                {
                    scale = NumberUtils.roundToInt(wx);
                } else
                {
                    scale = NumberUtils.roundToInt(hx);
                }
            }
            // New Options, so inJustDecodeBounds is false and this pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            inputStream = new FileInputStream(path);
            decodeBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (FileNotFoundException e)
        {

        } catch (IOException e)
        {

        }
        return decodeBitmap;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.photo_cancel:
                finish();
                break;
            case R.id.photo_ok:
                // Overwrites the copy at targetPath with the rotated bitmap.
                saveBitmap(messageEntity.fileImgUrl);
                // The caller receives the saved path as "pass_data" in its activity result.
                if (fromPage.equals("ChatActivity"))
                {
                    Intent intent = new Intent();
                    intent.putExtra("pass_data", messageEntity.fileImgUrl);
                    setResult(RESULT_OK, intent);
                } else if (fromPage.equals("PublishActivity"))
                {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MessageEditNewActivity.class);
                    intent.putExtra("page_type", 1001);
                    intent.putExtra("message-intent", messageEntity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // cameraActivity is closed here, so it must have been set before OK is
                    // pressed.
                    if (extraTag == null || extraTag == "") {
                        cameraActivity.finish();
                    }
                    startActivity(intent);
                }
                // Every OK branch closes this screen after its action.
                finish();
                break;
            default:
                break;
        }
    }

    private void saveBitmap(String path)
    {
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(path);
            // JPEG quality 80. The scan broadcast then asks the media scanner to index the file.
            confirmBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");

            Uri localUri = Uri.fromFile(new File(path));
            localIntent.setData(localUri);
            sendBroadcast(localIntent);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees. Any other value, including mirrored
     * orientations, and any read error give 0.
     */
    public static int readPhotoRotation(String path)
    {
        int rotateAngle = 0;
        try
        {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return rotateAngle;
    }

    /**
     * Builds a new bitmap rotated by angle with filtering on. At 90 or 270 degrees width and
     * height swap, so 960x720 becomes 720x960.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap image)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
