/*
 * Composes a timeline post whose image row is always shown, and a click on that row is handled by
 * PhotoPickClickListener. An optional MessageEntity from the "message-intent" extra is filled with
 * the current text, and its image is previewed. uploadEntity either publishes at once or shows a
 * progress dialog for each attachment and uploads the image with the auth token, after which
 * MessageNewImageUploadCallback continues. Publishing goes to PogoApi.timelineAdd.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrenix.library.a.UploadManager;
import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.FileSizeCalculator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MessageEditNewActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout imgLayout;
	private ImageView imgView;
	EditText contentEdit;

	ProgressDialog imgProgress = null;
	ProgressDialog gifProgress = null;
	MessageEntity messageEntity = null; // 消息Entity
	private String placeholder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message_new_edit);

		messageEntity = (MessageEntity) getIntent().getSerializableExtra("message-intent");
		// setContentView has run initViews and initData, so fillFromEntity finds the views.
		fillFromEntity();
	}

	@Override
	protected void initTitle() {
		showLeftIconButton(new MessageNewCloseListener(this), R.drawable.close);
		showRightButton(R.drawable.confirm, new PublishNewClickListener(this));
		setTitle("发布PO圈");
	}

	@Override
	protected void initViews() {
		imgLayout = (LinearLayout) findViewById(R.id.act_message_edit_llayout_new_img);
		imgView = (ImageView) findViewById(R.id.act_message_new_edit_img);
		contentEdit = (EditText) findViewById(R.id.act_message_edit_et_new_content);
		contentEdit.addTextChangedListener(new MessageNewLengthWatcher(this));
	}

	@Override
	protected void initData() {
		// Unlike the page-type switch in MessageEditActivity, the image row is shown here whatever
		// extras arrive.
		imgLayout.setVisibility(View.VISIBLE);
		imgLayout.setOnClickListener(new PhotoPickClickListener(this));
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Creates an empty entity when none was passed, stores the current text in txt, and previews
	 * fileImgUrl when present.
	 */
	private void fillFromEntity(){
		if(messageEntity==null)
			messageEntity = new MessageEntity();
		messageEntity.txt = contentEdit.getText().toString();
		showPreviewImage(messageEntity.fileImgUrl);
	}

	/**
	 * A null or empty path, a missing file or an empty file ends the method with no change;
	 * decoding is capped at 320 by 320, and a failure is only printed.
	 */
	private void showPreviewImage(String filePath) {
		if (filePath == null || filePath.length() == 0) {
			return;
		}

		File imgFile = new File(filePath);
		if (imgFile.exists() == false || imgFile.length() <= 0) {
			return;
		}

		try {
			Bitmap bitmap = BitmapUtils.decodeFromPath(filePath, 320, 320);
			imgView.setImageBitmap(bitmap);
			imgView.setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a non-cancelable horizontal bar at once, with its maximum set to the value passed in.
	 */
	private ProgressDialog createUploadDialog(int max) {
		ProgressDialog progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("附件上传中...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setMax(max);
		progressDialog.show();
		return progressDialog;
	}

	void uploadEntity(MessageEntity msg){
		if(msg==null)
			return;
		// The upload path is skipped only when JsonUtil.isEmpty holds for both the GIF and the
		// image path.
		if(JsonUtil.isEmpty(msg.fileGifUrl)&&JsonUtil.isEmpty(msg.fileImgUrl)){
			publishEntity(msg);
		}else{
			// Each non-empty path opens its own dialog sized by an int cast of its file size, so
			// an entity with both attachments shows two dialogs.
			if(!TextUtils.isEmpty(msg.fileImgUrl))
				imgProgress = createUploadDialog((int) FileSizeCalculator.getInstance().getFileSize(new File(msg.fileImgUrl)));
			if(!TextUtils.isEmpty(msg.fileGifUrl))
				gifProgress = createUploadDialog((int)FileSizeCalculator.getInstance().getFileSize(new File(msg.fileGifUrl)));

			Map<String, String> params = new HashMap<String, String>();
			params.put("auth", PrefsUtils.get("key-user-auth", ""));

			// fileImgUrl is uploaded with the auth parameter, and msg and params go on to
			// MessageNewImageUploadCallback.
			UploadManager.getInstance().upload(
					this,
					"https://mobile.example/api/upload",
					msg.fileImgUrl,
					params,
					new MessageNewImageUploadCallback(this, msg, params)
			);
		}
	}

	void publishEntity(MessageEntity msg) {
		// The stored version code, or a fixed default string when none is stored, is sent with the
		// auth token to timelineAdd.
		String versionCode = PrefsUtils.get("key_code_version", "2131427738");
		PogoApi.getInstance().timelineAdd(
				this,
				PrefsUtils.get("key-user-auth", ""),
				msg,
				versionCode,
				new MessageNewPublishCallback(this)
		);
	}
	
}
