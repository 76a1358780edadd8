/*
 * Runs the capture screen in one of two modes set by the "camera-intent" extra: GIF mode shows the
 * time text and the OK button, and photo mode hides both and lets the flash toggle. Every control
 * click goes through onClick to the VideoCamera view, which is reset on each resume and released
 * on each pause. The OK handler sends photo mode to TackPhotoConfirmActivity and GIF mode to
 * PreviewActivity with the captured frame paths, first storing this activity in the target's
 * static cameraActivity field. A successful result for request 9999 is passed back to this
 * screen's own caller, and this screen then closes.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.VideoCamera;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;

public class CameraOrGifActivity extends BaseActivity implements View.OnClickListener{

	VideoCamera cameraView;
	TextView timeText;
	Button takeButton;

	private Button cancelButton;
	Button okButton;
	LinearLayout flashgunLayout;
	LinearLayout shiftLayout;

	String fromPage;// 进入拍摄的来源页面
	/**
	 * Read in onCreate before initViews, because initViews and updateTimeVisibility branch on it.
	 */
	private boolean cameraIntent = false; // true表示是从gif入口进入的，false表示从非gif入口进入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initViews, which passes fromPage to the camera view.
		fromPage = getIntent().getStringExtra("from");
		cameraIntent = getIntent().getBooleanExtra("camera-intent", false);
		setContentView(R.layout.act_camera_gif);

		// setListeners dereferences the view fields assigned in initViews, so those fields must
		// already be set when it runs, or it throws a NullPointerException.
		setListeners();

		updateTimeVisibility();

		// The shoot button starts in its unselected drawable state in both modes.
		takeButton.setSelected(false);

	}

	@Override
	protected void initTitle() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with releaseCamera in onPause: each return to the foreground resets a view whose
		// camera was released when the screen left it.
		cameraView.reset();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cameraView.releaseCamera();
	}

	@Override
	protected void initViews() {
		cameraView = (VideoCamera) findViewById(R.id.activity_camera_surfaceView);
		cameraView.setFrom(fromPage);

		timeText = (TextView) findViewById(R.id.activity_camera_time_textview);
		takeButton = (Button) findViewById(R.id.activity_camera_confirm_tack_button);
		cancelButton = (Button) findViewById(R.id.activity_camera_confirm_cancel);
		flashgunLayout = (LinearLayout) findViewById(R.id.act_camera_llayout_flashgun);
		shiftLayout = (LinearLayout) findViewById(R.id.act_camera_llayout_shift);
		okButton = (Button) findViewById(R.id.activity_camera_confirm_ok);

		// The mode decides both the OK button's visibility and the shoot button's drawable, so the
		// two controls always change together.
		if (cameraIntent) {
			okButton.setVisibility(View.VISIBLE);
			takeButton.setBackgroundResource(R.drawable.activity_camera_confirm_tack_button);
			takeButton.setSelected(false);
		}else {
			okButton.setVisibility(View.GONE);
			takeButton.setBackgroundResource(R.drawable.activity_camera_photo_selector);
		}
	}

	@Override
	protected void initData() {
		
	}

	private void setListeners() {
		flashgunLayout.setOnClickListener(this);
		shiftLayout.setOnClickListener(this);
		
		takeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// Camera events are delivered to CameraCallback, which gets a reference to this activity.
		cameraView.setVideoCameraListener(new CameraCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		LogUtils.debug("resultCode-==========>"+resultCode+",resultCode===>"+resultCode);
		
		// Only successful results are handled; for request 9999 the "pass_data" string is copied
		// into a new result for this screen's caller, so the value travels one screen further back
		// before this screen finishes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 9999:
				LogUtils.debug("2222222222222,返回至Camera");
				String sidTransmit = data.getStringExtra("pass_data");
				Intent intent = new Intent();
				intent.putExtra("pass_data", sidTransmit);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}
	}
	
	private void updateTimeVisibility() {
		if (cameraIntent) {
			timeText.setVisibility(View.VISIBLE);
		}else {
			timeText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 闪光灯开启/关闭
		case R.id.act_camera_llayout_flashgun:
			// gif页面不能点击该按钮
			if (!cameraIntent) {
				cameraView.toggleFlash();
			}
			break;
			
		// 切换前后摄像头
		case R.id.act_camera_llayout_shift:
			cameraView.openCamera();
			break;
			
		// 开始/结束拍摄
		case R.id.activity_camera_confirm_tack_button:
			LogUtils.debug("************8activity_camera_confirm_tack_button.click************");
			
			// In GIF mode the shoot button is deselected before each recording, and record is told
			// which mode is active.
			if (cameraIntent) {
				takeButton.setSelected(false);
			}
			
			// 拍摄
			cameraView.record(cameraIntent);
			break;
			
			// 取消拍摄
		case R.id.activity_camera_confirm_cancel:
			finish();
			break;
			
		// 拍摄完成
		case R.id.activity_camera_confirm_ok:
			// 进入普通拍摄
			if (!cameraIntent) {
				
				// The static reference is set before the next screen starts, so that screen can
				// reach this one.
				TackPhotoConfirmActivity.cameraActivity = this;
				// 图片预览确定页面
				Intent intent = new Intent(getApplicationContext(), TackPhotoConfirmActivity.class);
				intent.putExtra("from", fromPage);
				startActivity(intent);

			} else { // gif拍摄完毕
				
				LogUtils.debug("*******gif拍摄完毕****");

				ArrayList<String> gifPics = cameraView.getPics();
				// 拍摄大于2秒以上
				if (gifPics != null && gifPics.size() >= 2) {
					PreviewActivity.cameraActivity = this;
					// gif图预览确定页面
					Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
					intent.putExtra("Preview-gifframes-intnet", gifPics);
					startActivity(intent);

					// The frames are cleared only on this success path, after the preview intent
					// has been started.
					cameraView.clearPics();

				}else {
					ToastUtil.showToast("拍摄最少2秒以上");
				}

			}
			
			break;
		}
	}
}
