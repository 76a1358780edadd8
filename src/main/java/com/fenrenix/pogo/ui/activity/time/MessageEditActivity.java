/*
 * Composes a post with an optional image. The "page_type" extra selects plain text (1000, image
 * row hidden) or image (1001, image row shown), and the "message-intent" extra may carry a
 * MessageEntity whose image path is previewed. uploadEntity publishes straight away through
 * PogoApi.publishMessage when there is no image or GIF path. Otherwise it opens a progress dialog
 * for each attachment and uploads the image file with the auth token, and
 * MessageImageUploadCallback continues from there.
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

public class MessageEditActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout imgLayout;
	private ImageView imgView;
	EditText contentEdit;

	public int pageType = 1000; // 页面类型(1000普通消息、1001图片消息)

	ProgressDialog imgProgress = null;
	ProgressDialog gifProgress = null;
	MessageEntity messageEntity = null; // 消息Entity
	private String placeholder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message_edit);

		// The extras are read after setContentView; the explicit initTitle, initView and initData
		// calls below then rely on pageType and on these values.
		messageEntity = (MessageEntity) getIntent().getSerializableExtra("message-intent");
		pageType = getIntent().getIntExtra("page_type", 1000);
		
		initTitle();
		initView();
		initData();
		fillFromEntity();
	}

	@Override
	protected void initTitle() {
		showLeftIconButton(new MessageEditCloseListener(this), R.drawable.close);
		showRightButton(R.drawable.confirm, new PublishClickListener(this));
		setTitle("发布PO圈");
	}

	@Override
	protected void initView() {
		imgLayout = (LinearLayout) findViewById(R.id.act_message_edit_llayout_img);
		imgView = (ImageView) findViewById(R.id.act_message_edit_img);
		contentEdit = (EditText) findViewById(R.id.act_message_edit_et_content);
		contentEdit.addTextChangedListener(new MessageLengthWatcher(this));
	}

	@Override
	protected void initData() {
		// Any page type other than 1000 or 1001 leaves the image row's visibility as the layout
		// defines it.
		if (pageType == 1000) {
			imgLayout.setVisibility(View.GONE);
		}else if (pageType == 1001) {
			imgLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Creates an empty entity when none was passed, copies the current text into txt (empty on a
	 * fresh screen), and previews fileImgUrl when it names a file with content.
	 */
	private void fillFromEntity(){
		if(messageEntity==null)
			messageEntity = new MessageEntity();
		messageEntity.txt = contentEdit.getText().toString();
		showPreviewImage(messageEntity.fileImgUrl);
	}

	/**
	 * Returns silently on a null or empty path, a missing file or a zero-length file; decoding is
	 * bounded at 320 by 320, and a decode exception is only printed, which leaves the image view
	 * unchanged.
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
	 * The dialog shows at once and cannot be dismissed by the user; its maximum is the value
	 * passed in, for example 150000 for a file size of 150000.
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
		// Only when both paths are empty according to JsonUtil.isEmpty is the entity published
		// without an upload.
		if(JsonUtil.isEmpty(msg.fileGifUrl)&&JsonUtil.isEmpty(msg.fileImgUrl)){
			publishEntity(msg);
		}else{
			// The size is narrowed with an int cast for setMax; each non-empty path gets its own
			// dialog, so an entity with both an image and a GIF shows two.
			if(!TextUtils.isEmpty(msg.fileImgUrl))
				imgProgress = createUploadDialog((int) FileSizeCalculator.getInstance().getFileSize(new File(msg.fileImgUrl)));
			if(!TextUtils.isEmpty(msg.fileGifUrl))
				gifProgress = createUploadDialog((int)FileSizeCalculator.getInstance().getFileSize(new File(msg.fileGifUrl)));

			Map<String, String> params = new HashMap<String, String>();
			params.put("auth", PrefsUtils.get("key-user-auth", ""));

			System.out.println(msg.fileImgUrl);

			// The upload sends fileImgUrl, and msg and the params map are handed on to
			// MessageImageUploadCallback.
			UploadManager.getInstance().upload(
					this,
					"https://mobile.service.example/api/upload",
					msg.fileImgUrl,
					params,
					new MessageImageUploadCallback(this, msg, params)
			);
		}
	}

	void publishEntity(MessageEntity msg) {
		// The version code stored in preferences is sent with the auth token and the entity, with
		// a fixed default string used when none is stored.
		String versionCode = PrefsUtils.get("key_code_version", "2131427738");
		PogoApi.getInstance().publishMessage(
				this,
				PrefsUtils.get("key-user-auth", ""),
				msg,
				versionCode,
				new MessagePublishCallback(this)
		);
	}



}
