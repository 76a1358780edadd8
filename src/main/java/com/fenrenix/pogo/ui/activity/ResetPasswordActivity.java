/*
 * Resets a forgotten password with two requests to the same pwd-forget endpoint. The first request
 * sends only the mobile number; it receives the verification code in msg, keeps it in checkCode
 * and starts a 120-second countdown that disables the resend button. The countdown ticks on a
 * Timer thread and passes each value to a main-thread Handler, which relabels the button and
 * re-enables it at zero. Submitting checks the fields in order and the typed code against
 * checkCode, then sends the mobile number, code and hashed new password. On success a dialog's
 * button opens the login screen.
 */
package com.fenrenix.pogo.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.MD5Util;
import com.library.util.PhoneNumUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.util.UIHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mobile = null;// 手机号码
	private EditText et_code = null;// 验证码
	private EditText et_password = null;// 密码
	private Button btn_get_code = null;// 获取验证码
	private LinearLayout layout_reset_password = null;// 重置密码
	private TextView txt_info = null;

	/**
	 * Tag in Message.what for countdown ticks; it is the only case the Handler handles.
	 */
	private final int TIME_FLAG = 0;// 校验码获取倒计时
	/**
	 * Seconds left. The timer thread lowers it once a second, and stopTimer sets it back to 120.
	 */
	private int timelength = 120;// 120s
	private Timer timer = null;
	private TimerTask timerTask = null;

	private String mobile;
	private String code;
	private String pwd;
	/**
	 * Code taken from a successful code request. It is null until then, so checkInput rejects any
	 * typed code before a code has been fetched.
	 */
	private String checkCode;// 验证码
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reset_password);

		// init methods
		initHeader();
		initWidget();
		regListener();

	}

	/**
	 * 初始化title
	 */
	private void initHeader() {
		showImageTitle(R.drawable.title_img_reset_password, 197, 46);
		showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化UI组件
	 */
	private void initWidget() {
		et_mobile = (EditText) findViewById(R.id.et_mobile_reset);
		et_code = (EditText) findViewById(R.id.et_code_reset);
		et_password = (EditText) findViewById(R.id.et_password_reset);
		btn_get_code = (Button) findViewById(R.id.btn_get_code_reset);
		layout_reset_password = (LinearLayout) findViewById(R.id.layout_reset_password_reset);
		txt_info = (TextView) findViewById(R.id.txt_info_reset);

		// 首个控件获取焦点
		txt_info.setFocusable(true);
		// Focus goes to the info text so that no input field is focused when the screen opens.
		txt_info.setFocusableInTouchMode(true);
		txt_info.requestFocus();
	}

	/**
	 * 注册监听器
	 */
	private void regListener() {
		btn_get_code.setOnClickListener(this);
		layout_reset_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the code button and the reset layout are registered, so only these two ids arrive
		// here.
		int id = v.getId();
		switch (id) {
		case R.id.btn_get_code_reset: {// 获取验证码
			doGetCode();
			break;
		}
		case R.id.layout_reset_password_reset: {// 重置密码
			if (checkInput()) {
				doResetPassword();
			}
			break;
		}
		}

	}

	/**
	 * 开始倒计时
	 */
	private void startTimer() {
		btn_get_code.setClickable(false);// 设置不可点击

		timer = new Timer();
		timerTask = new GetCodeTimerTask();
		// The first tick runs at once and then every 1000 ms, so the label starts at 119.
		timer.schedule(timerTask, 0, 1000);// 开启定时器
	}

	/**
	 * 停止倒计时
	 */
	private void stopTimer() {
		// Resetting here lets the next countdown start from 120. This method is reached from the
		// timer thread when the count hits zero.
		timelength = 120;// 计时复位

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 倒计时定时器
	 */
	private class GetCodeTimerTask extends TimerTask {

		@Override
		public void run() {
			// This runs off the main thread, so it only sends the count to the Handler. From 120
			// the ticks send 119 down to 0, and the 120th tick cancels the timer.
			--timelength;// 计时减一

			Message msg = new Message();
			msg.what = TIME_FLAG;
			msg.arg1 = timelength;
			handler.sendMessage(msg);

			if (timelength == 0) {
				stopTimer();// 停止计时
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void doGetCode() {
		mobile = et_mobile.getText().toString().trim();

		boolean mobile_ok = true;

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0);

		// 手机号码规范
		if (StringUtil.isEmpty(mobile) || !PhoneNumUtil.isPhoneNum(mobile)) {
			mobile_ok = false;
		}

		// An invalid number stops here with a toast, and no request is sent.
		if (mobile_ok) {
			startProgressBar("发送短信...", new Thread(), true);// 显示对话框

			Ion.with(getApplicationContext(), "http://mobile.service.example/api/pwd_forget").setMultipartParameter("mobile", mobile).asJsonObject().setCallback(new FutureCallback<JsonObject>() {

				@Override
				public void onCompleted(Exception e, JsonObject result) {
					closeProgressBar();// 关闭对话框
					// A null result, or any code other than 411 and 200, leaves the screen
					// unchanged once the progress dialog closes.
					if (result != null) {
						int code = result.get("code").getAsInt();// 返回码
						if (code == 411) {// 用户不存在
							showToast("用户不存在", Toast.LENGTH_SHORT);
						} else if (code == 200) {// 获取校验码成功
							checkCode = result.get("msg").getAsString();// 获取验证码

							startTimer();// 开始倒计时
						}
					}
				}
			});
		} else {
			Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 检查重置密码输入
	 */
	private boolean checkInput() {
		// Stops at the first failing check, in this order: a valid mobile number, a code, a
		// password of 6 to 12 characters after trimming, and a code equal to checkCode. It returns
		// true only if all of them pass. The length toast reuses the registration screen's string
		// resource.
		boolean isOk = false;

		mobile = et_mobile.getText().toString().trim();
		code = et_code.getText().toString().trim();
		pwd = et_password.getText().toString().trim();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0);

		if (StringUtil.isEmpty(mobile) || !PhoneNumUtil.isPhoneNum(mobile)) {
			Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
		} else {
			if (StringUtil.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtil.isEmpty(pwd)) {
					Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
				} else {
					if (pwd.length() < 6 || pwd.length() > 12) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_register_et_password_length), Toast.LENGTH_SHORT).show();
					} else {
						// A wrong code, or one typed before any code was fetched, shows a dialog
						// rather than a toast.
						if (!code.equals(checkCode)) {
							dialog = UIHelper.buildDialog(this, "密码重置失败", "验证码错误", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}); 
						} else {
							isOk = true;
						}
					}
				}
			}
		}

		return isOk;
	}

	/**
	 * 执行重置密码
	 */
	private void doResetPassword() {
		startProgressBar("修改密码...", new Thread(), true);// 显示对话框

		// Calls the same endpoint as doGetCode, but now also sends the code and the MD5Util hash
		// of the new password under pwd.
		Ion.with(getApplicationContext(), "http://mobile.service.example/api/pwd_forget").setMultipartParameter("mobile", mobile).setMultipartParameter("pwd", MD5Util.getMD5String(pwd)).setMultipartParameter("code", code).asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {

					@Override
					public void onCompleted(Exception e, JsonObject result) {
						closeProgressBar();// 关闭对话框
						if (result != null) {
							final int code = result.get("code").getAsInt();
							// Any code other than 200 shows a generic network-error toast; a null
							// result shows nothing.
							if (code == 200) {// 密码重置成功
								dialog  = UIHelper.buildDialog(ResetPasswordActivity.this, "密码重置成功", "", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// Opens the login screen without calling finish, so this
										// screen stays in the back stack.
										Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
										startActivity(intent);

									}
								});
							} else {
								showToast("网络错误", Toast.LENGTH_SHORT);
							}
						}
					}

				});
	}

	/**
	 * Created with the activity on the main thread, so the button updates in handleMessage run on
	 * the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case TIME_FLAG: {// 倒计时
				int time = msg.arg1;
				btn_get_code.setText("重发(" + time + ")");

				// At zero the original label returns, and the user can request a new code.
				if (time == 0) {
					btn_get_code.setText("获取验证码");
					btn_get_code.setClickable(true);
				}
				break;
			}
			default:
				break;
			}
		}

	};

}
