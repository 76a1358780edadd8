/*
 * Lets the user start a post with the camera, a gallery image or text only, or leave. Taps on the
 * four option rows are routed by onClick: the camera opens CameraOrGifActivity and text opens
 * MessageEditNewActivity directly. A gallery pick comes back through onActivityResult, which
 * passes a bitmap and the returned Intent to saveAndEdit. saveAndEdit tries several sources for a
 * bitmap, writes it as a JPEG to imagePath, then opens the editor with a MessageEntity describing
 * that file. A broadcast whose "order" extra is "order_page_to_att" closes the screen.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.UriUtil;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen offering the ways to start a post: camera, gallery image, text only, or cancel. Every
 * image path ends in MessageEditNewActivity with a MessageEntity pointing at imagePath.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Bound in initTitle and given listeners in initViews, so initTitle must run first or
     * initViews throws on null fields.
     */
    private LinearLayout photoLayout;
    private LinearLayout imgsLayout;
    private LinearLayout wordsLayout;
    private LinearLayout cancelLayout;

    /**
     * Set by each decodeBitmapFile call, so it only ever holds the most recent stream.
     */
    private FileInputStream inputStream;
    /**
     * One fixed file per user, rewritten by every image saved from this screen; it is also what
     * the camera and 2003 result branches decode.
     */
    private String imagePath;

    /**
     * Only requestCamera is read here; onActivityResult matches on 2003 and 3015 directly.
     */
    private final int requestCamera  = 1001;
    private final int requestCrop    = 1002;
    private final int requestPreview = 1003;
    private final int requestGif     = 2014;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_publish);

        // Registers this action so that onReceiveBroadcast below can act on the close order.
        registerReceiverAction("publish-reciver");

        // Example: with rootDir "/r" and a stored auth key "u1" this gives
        // "/r/session/u1_image.jpg".
        imagePath = NewPogo.rootDir + "/session/" + PrefsUtils.get("key-user-auth", "") + "_image.jpg";

        // saveAndEdit opens a FileOutputStream on imagePath, which needs this folder to exist;
        // mkdirs also creates missing parent folders.
        if (!new File(NewPogo.rootDir + "/session/").exists())
            new File(NewPogo.rootDir + "/session/").mkdirs();

    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void initTitle()
    {
        photoLayout = (LinearLayout) findViewById(R.id.act_publish_llayout_photo);
        imgsLayout = (LinearLayout) findViewById(R.id.act_publish_llayout_imgs);
        wordsLayout = (LinearLayout) findViewById(R.id.act_publish_llayout_words);
        cancelLayout = (LinearLayout) findViewById(R.id.act_publish_llayout_cancel);
    }

    @Override
    protected void initViews()
    {
        photoLayout.setOnClickListener(this);
        imgsLayout.setOnClickListener(this);
        wordsLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_publish_llayout_photo:
                openCamera();
                break;
            case R.id.act_publish_llayout_imgs:
                openGallery();
                break;
            case R.id.act_publish_llayout_words:
                openWordEditor();
                break;
            case R.id.act_publish_llayout_cancel:
                cancelPublish();
                break;
            default:
                break;
        }
    }

    private void openCamera()
    {
        // Started without a request code, so onActivityResult gets nothing back from this launch.
        Intent intent = new Intent(this,CameraOrGifActivity.class);
        intent.putExtra("from", "PublishActivity");
        intent.putExtra("camera-intent", false);
        startActivity(intent);
    }

    private void openGallery()
    {
        // CATEGORY_OPENABLE limits the picker to images that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        //判断当前系统版本
        if (Build.VERSION.SDK_INT >= 19) {
            startActivityForResult(intent, 3015);
            LogUtils.debug("SDK_INT", "shi");
        }else{
            startActivityForResult(Intent.createChooser(intent, null), 2003);
        }

    }

    private void openWordEditor()
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MessageEditNewActivity.class);
        // Page type 1000 marks a text-only post; image posts from saveAndEdit use 1001.
        intent.putExtra("page_type", 1000);
        startActivity(intent);
    }

    private void cancelPublish()
    {
        finish();
    }



    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through, and nothing is saved or opened.
        if (resultCode == RESULT_OK)
        {
            Uri uri;
            Bitmap bitmap;
            switch (requestCode)
            {
                case requestCamera:
                    uri = Uri.fromFile(new File(imagePath));
                    if (uri != null)
                    {
                        bitmap = BitmapFactory.decodeFile(uri.getPath());
                        saveAndEdit(data, bitmap);
                    }
                    break;
                // This branch decodes whatever is already at imagePath, not the returned Uri;
                // saveAndEdit then tries the Uri in data itself.
                case 2003:

                    uri = Uri.fromFile(new File(imagePath));
                    if (uri != null)
                    {
                        bitmap = BitmapFactory.decodeFile(imagePath);
                        saveAndEdit(data, bitmap);
                    }
                    break;
                // A document Uri that UriUtil can resolve to a path is refused with a
                // toast. Only when no path is found does the code fall back to imagePath and
                // saveAndEdit.
                case 3015:
                    // Starts empty, so a Uri that is not a document Uri skips path lookup and goes
                    // straight to the imagePath fallback.
                    String path_img = "";
                    uri = data.getData();
                    boolean ishidden_img = DocumentsContract.isDocumentUri(PublishActivity.this,uri);
                    if (ishidden_img){
                        path_img = UriUtil.getPath(PublishActivity.this,uri);
                    }
                    if(JsonUtil.isEmpty(path_img)){
                        uri = Uri.fromFile(new File(imagePath));
                        if (uri != null)
                        {
                            bitmap = BitmapFactory.decodeFile(imagePath);
                            // The 640x640 center crop is applied only when decoding worked; a null
                            // bitmap is passed on so saveAndEdit tries its other sources.
                            saveAndEdit(data, bitmap!=null ? BitmapUtils.centerCrop(bitmap, 640, 640):bitmap);
                        }
                    }else{
                        ToastUtil.showToast("请使用本地相册...");

                    }
                    LogUtils.debug("返回的结果是", "==path_img==" + path_img + "==isDocumentUri==" + ishidden_img);
                    break;
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(Intent intent)
    {
        super.onReceiveBroadcast(intent);
        LogUtils.debug("********************接收广播！！！！！！！");
        String order = intent.getStringExtra("order");
        // The isEmpty check runs before equals, so a broadcast without an "order" extra is
        // ignored.
        if (!JsonUtil.isEmpty(order) && order.equals("order_page_to_att"))
        {
            finish();
        }
    }

    /**
     * Tries sources in order until a bitmap is found: the file at the returned Uri's path, the
     * passed bitmap, a Bitmap in extra "data" (cropped to 640x640), then the MediaStore DATA
     * column for the Uri.
     */
    private void saveAndEdit(Intent data, Bitmap bitmap)
    {

        Bitmap newBitmap = null;
        FileOutputStream out = null;
        // Always true, so the first branch depends only on whether bitmap is non-null.
        boolean isSmallPic = true;
        if (bitmap != null && isSmallPic)
        {
            Uri uri = data.getData();
            if (uri != null)
            {
                String imaPath = uri.getPath();
                // decodeBitmapFile returns null when the path cannot be opened, which sends
                // control to the fallbacks below.
                newBitmap = decodeBitmapFile(imaPath);
            } else
            {
                newBitmap = bitmap;
            }
        } else
        {
            newBitmap = bitmap;
        }

        if (newBitmap == null)
        {
            Bundle extras = data.getExtras();
            if (extras != null)
            {
                newBitmap = (Bitmap) extras.get("data");
            }

            if (newBitmap != null)
                newBitmap = BitmapUtils.centerCrop(newBitmap, 640, 640);
        }

        if (newBitmap == null)
        {
            // Asks the content resolver for the DATA column of the picked Uri to get a file path.
            String[] proj = {MediaStore.Images.Media.DATA};
            Uri uri = data.getData();

            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            //拿到的是上传的图片的路径
            String imaPath = null;
            int index = cursor.getColumnIndex(proj[0]);
            // A missing column (index -1) or an empty cursor leaves imaPath null.
            if (index >= 0 && cursor.moveToFirst())
                imaPath = cursor.getString(index);
            cursor.close();

            if (imaPath != null && imaPath.length() != 0)
            {
                //把图片读入程序
                newBitmap = decodeBitmapFile(imaPath);
            } else
            {
                // Returns with no toast and no editor when no path was found.
                return;
            }
        }

        if (newBitmap == null)
        {
            // Reached only when a path was found but could not be decoded.
            ToastUtil.showToast("图片选择失败");
        } else
        {
            try
            {
                out = new FileOutputStream(imagePath);
                // JPEG quality 60. Write errors are only printed, and the editor is still opened
                // afterwards.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (Exception e)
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

            newBitmap.recycle();
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.fileImgUrl = imagePath;
            // Fixed name for every post; the real file location is fileImgUrl.
            messageEntity.fileImgName = "img_to_publish.jpg";
            messageEntity.fileWidth = newBitmap.getWidth();
            messageEntity.fileHeight = newBitmap.getHeight();
            messageEntity.isGif = false;

            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MessageEditNewActivity.class);
            intent.putExtra("page_type", 1001);
            intent.putExtra("message-intent", messageEntity);
            // CLEAR_TOP reuses an existing MessageEditNewActivity in the task instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Decodes at full size with default options, no sampling. It returns null when the file is
     * missing or a read fails, because both exceptions are swallowed.
     */
    private Bitmap decodeBitmapFile(String path)
    {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        try
        {
            options = new BitmapFactory.Options();
            inputStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        } catch (FileNotFoundException e)
        {

        } catch (IOException e)
        {

        }

        return bitmap;
    }
}
