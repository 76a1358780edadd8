/*
 * Picks an image from the gallery, crops it into a temporary file for each user, previews it, and
 * on confirm saves it as the image to publish and routes by the "from" extra. The requests run in
 * order: the pick (101) returns a Uri that feeds the crop (100), whose output file is decoded into
 * bitmap, and any result other than OK closes the screen. Confirm writes bitmap as a JPEG under
 * NewPogo.photoDir, fills messageEntity with its path and size, and deletes the crop file. It then
 * opens MessageEditActivity as page type 1001 or returns result 9999, and also finishes the static
 * cameraActivity, which onDestroy clears.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.util.IntentUtils;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.mine.ChatActivity;
import com.fenrenix.pogo.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片预览确定页面
 */
public class PhotoConfirmActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Assigned from outside before this screen is used; it is finished on confirm when it is not
	 * null, and reset to null in onDestroy.
	 */
	public static CameraOrGifActivity cameraActivity = null; // 拍摄Activity

	private ImageView photoView = null;
	private TextView cancelView = null;
	private TextView okView = null;

	private Matrix imageMatrix = new Matrix();
	private String imagePath;
	private String fromPage;

	private MessageEntity messageEntity = null;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.debug("*************PhotoConfirmActivity.onCreate()***********");
		super.onCreate(savedInstanceState);

		fromPage = getIntent().getStringExtra("from");

		setContentView(R.layout.act_photo_confirm);
		messageEntity = new MessageEntity();
		// The private initViews is called explicitly here; the overridden initView hook does
		// nothing.
		initViews();
		// The crop target is built from the stored auth token, for example rootDir +
		// "/abc_image.jpg" for the token "abc"; rootDir is created below if it does not exist.
		imagePath = NewPogo.rootDir + "/"
				+ PrefsUtils.get("key-user-auth", "") + "_" + "image.jpg";

		if (!new File(NewPogo.rootDir).exists()) {
			new File(NewPogo.rootDir).mkdirs();
		}

		// The picker opens only on the first creation; a re-created page (with saved state)
		// does not reopen it.
		if (savedInstanceState == null) {
			// Stored as false while this flow is open; onDestroy stores true again.
			PrefsUtils.put("is-init-oncreate", false);

			startPickPhoto();
		}

	}

	@Override
	protected void initTitle() {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		PrefsUtils.put("is-init-oncreate", true);

		cameraActivity = null;

	}

	private void initViews() {
		photoView = (ImageView) findViewById(R.id.photo_confirm_img);
		cancelView = (TextView) findViewById(R.id.photo_cancel);
		okView = (TextView) findViewById(R.id.photo_ok);

		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);

	}

	private void startPickPhoto() {
		startActivityForResult(IntentUtils.pickImageIntent(), 101);
	}

	private void cropPhoto(Uri uri) {
		startActivityForResult(IntentUtils.cropImageIntent(uri, Uri.fromFile(new File(imagePath)), 640), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick or crop finishes the screen; a successful pick must carry a
		// Uri in data for the crop.
		if (resultCode != RESULT_OK) {
			finish();
		}else {
			switch (requestCode) {
			case 101:
				cropPhoto(data.getData());
				break;

			case 100:
				loadCroppedImage(data);
				break;
			}
		}
	}

	/**
	 * The crop writes to imagePath, so the image is decoded from that file; decodeFile returns
	 * null for an unreadable file, and saveAndPublish then returns early.
	 */
	private void loadCroppedImage(Intent data) {
		Uri uri = Uri.fromFile(new File(imagePath));
		if (uri != null) {
			bitmap = BitmapFactory.decodeFile(uri.getPath());
			photoView.setImageBitmap(bitmap);
		}
	}

	private void saveAndPublish() {
		// Nothing is saved until a cropped image has been decoded.
		if (bitmap == null) {
			LogUtils.debug("bitmap======================null");
			return;
		}

		// The entity always points at the same fixed file name, so each confirm overwrites the
		// previous image to publish.
		messageEntity.fileImgName = "img_to_publish.jpg";
		messageEntity.fileImgUrl = NewPogo.photoDir+messageEntity.fileImgName;
		messageEntity.isGif = false;
		messageEntity.fileWidth = bitmap.getWidth();
		messageEntity.fileHeight = bitmap.getHeight();

		File galleryFolder = new File(NewPogo.photoDir);
		if (!galleryFolder.exists()) {
			galleryFolder.mkdirs();
		}

		try {
			// Written as a JPEG at quality 100; write errors are only printed, and routing still
			// goes ahead.
			FileOutputStream fos = new FileOutputStream(new File(NewPogo.photoDir+"img_to_publish.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The temporary crop file is removed once the publish copy has been written.
		FileUtil.delete(new File(imagePath));// 删除掉临时的cropped image文件

		LogUtils.debug("*******************页面跳转from===" + fromPage);

		// 进入PO圈页面
		if (fromPage.equals("PublishActivity")) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MessageEditActivity in the task to the
			// top, clearing the activities above it, instead of stacking a new one.
			Intent popuIntent = new Intent();
			popuIntent.setClass(getApplicationContext(), MessageEditActivity.class);
			popuIntent.putExtra("page_type", 1001);
			popuIntent.putExtra("message-intent", messageEntity);
			popuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(popuIntent);
		}

		// 进入聊天
		else if (fromPage.equals("ChatActivity")) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ChatActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Result code 9999 and an intent naming ChatActivity go back to whichever screen
			// started this one.
			setResult(9999, intent);
		}

		// 关闭上一个页面
		if (cameraActivity != null) {
			cameraActivity.finish();
		}
		this.finish();

		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.photo_cancel:
			finish();
			break;

		// 确定
		case R.id.photo_ok:
			saveAndPublish();
			break;
		}
	}
}
