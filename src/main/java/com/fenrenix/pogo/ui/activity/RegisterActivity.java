/*
 * Drives phone-number registration: a tap on the get-code button hides the keyboard, checks the
 * number and posts it to the user_add endpoint, saving the returned code and starting a 120-second
 * countdown that locks the button. A tap on register runs checkInput, which must also match that
 * saved code, then posts mobile, MD5-hashed password, code and nick to the same endpoint. The
 * success dialog's button chains into doLogin, which stores the auth token and mobile in
 * preferences and opens the home screen. The countdown ticks on a Timer thread and reaches the
 * button only through the handler on the main thread.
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

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.MD5Util;
import com.library.util.PhoneNumUtil;
import com.library.util.PreferencesUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.User;
import com.fenrenix.pogo.ui.util.UIHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 * 
 * @功能 获取校验码、注册等功能
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mobile;
	private EditText et_code;
	private Button btn_get_code;
	private EditText et_password;
	private EditText et_nick;
	private LinearLayout layout_agree_protocol;
	private Button btn_agree_protocol;
	private TextView txt_agree_protocol;
	private LinearLayout layout_register;

	/**
	 * Value the handler switches on to recognize countdown ticks.
	 */
	private final int TIMER_FLAG = 0;// 校验码获取倒计时
	/**
	 * Seconds left; decremented before each post, so the first tick shows 119, and reset to 120 by
	 * stopTimer.
	 */
	private int timeLenth = 120;// 120s
	private Timer timer = null;// 定时器
	private TimerTask timerTask = null;// 定时器任务

	/**
	 * Starts true, so the agreement counts as accepted until the user toggles it off.
	 */
	private boolean protocol_state = true;// 是否同意服务协议

	/**
	 * Filled from input by doGetCode and checkInput and reused by doRegister and doLogin, so those
	 * requests send the values that passed validation.
	 */
	private String mobile;
	private String code;
	private String password;
	private String nick;
	/**
	 * Null until a get-code request returns 200; String.equals(null) is false, so checkInput
	 * cannot pass before then.
	 */
	private String checkCode;// 验证码
	
	/**
	 * Shared by the error and success dialogs so their button listeners can dismiss whichever one
	 * is showing.
	 */
	private Dialog dialog = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);

		// init methods
		initHeader();
		initWidget();
		regListener();

	}

	/**
	 * 初始化title
	 */
	private void initHeader() {
		showImageTitle(R.drawable.title_img_register, 293, 46);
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
		et_mobile = (EditText) findViewById(R.id.et_mobile_reg);
		et_code = (EditText) findViewById(R.id.et_code_reg);
		btn_get_code = (Button) findViewById(R.id.btn_get_code_reg);
		et_password = (EditText) findViewById(R.id.et_password_reg);
		et_nick = (EditText) findViewById(R.id.et_nick_reg);
		layout_agree_protocol = (LinearLayout) findViewById(R.id.layout_agree_protocol_reg);
		btn_agree_protocol = (Button) findViewById(R.id.btn_agree_protocol_reg);
		layout_register = (LinearLayout) findViewById(R.id.layout_register_reg);
		txt_agree_protocol = (TextView) findViewById(R.id.txt_agree_protocol_reg);

		// 设置第个控件获取焦点
		txt_agree_protocol.setFocusable(true);
		txt_agree_protocol.setFocusableInTouchMode(true);
		txt_agree_protocol.requestFocus();
		btn_agree_protocol.setFocusable(false);
		btn_agree_protocol.setFocusableInTouchMode(false);

	}

	/**
	 * 注册监听
	 */
	private void regListener() {
		btn_agree_protocol.setOnClickListener(this);// 同意协议
		btn_get_code.setOnClickListener(this);// 获取校验码
		layout_agree_protocol.setOnClickListener(this);// 阅读服务协议
		layout_register.setOnClickListener(this);// 注册
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_get_code_reg: {// 获取校验码
			doGetCode();
			break;
		}
		case R.id.layout_agree_protocol_reg: {// 用户协议
			startActivity(new Intent(getApplicationContext(), UserAgreementActivity.class));
			break;
		}
		case R.id.btn_agree_protocol_reg: {// 同意协议
			doAgreeProtocol();
			break;
		}
		case R.id.layout_register_reg: {// 注册
			if (checkInput()) {
				doRegister();
			}
			break;
		}
		}
	}

	/**
	 * 获取校验码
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

		if (mobile_ok) {
			startProgressBar("发送短信...", new Thread(), true);// 显示对话框
			Ion.with(getApplicationContext(), "https://mobile.service.example/api/user_add").setMultipartParameter("mobile", mobile).asJsonObject().setCallback(new FutureCallback<JsonObject>() {

				@Override
				public void onCompleted(Exception e, JsonObject result) {
					closeProgressBar();// 关闭对话框
					// A null result only closes the progress bar; codes other than 401 and 200 are
					// ignored as well.
					if (result != null) {
						final int code = result.get("code").getAsInt();// 返回码
						if (code == 401) {// 用户已经存在
							showToast("用户已经存在", Toast.LENGTH_SHORT);
						} else if (code == 200) {// 获取校验码成功
							// On 200 the msg field carries the code itself, kept for comparison in
							// checkInput.
							checkCode = result.get("msg").getAsString();// 获取校验码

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
	 * 开始倒计时
	 */
	private void startTimer() {
		// Disabling clicks keeps a second tap from starting another Timer while the countdown
		// runs; the handler re-enables it at zero.
		btn_get_code.setClickable(false);// 设置不可点击

		timer = new Timer();
		timerTask = new GetCodeTimerTask();
		// Zero delay runs the first tick at once, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);// 开启定时器
	}

	/**
	 * 停止倒计时
	 */
	private void stopTimer() {
		// Resetting here lets the next startTimer count a full 120 seconds again.
		timeLenth = 120;// 计时复位

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 倒计时定时器
	 */
	private class GetCodeTimerTask extends TimerTask {

		public GetCodeTimerTask() {
		}

		@Override
		public void run() {
			// Runs on the Timer's background thread, so no view is touched here; the count travels
			// to the handler in arg1.
			--timeLenth;

			Message msg = new Message();

			msg.what = TIMER_FLAG;
			msg.arg1 = timeLenth;
			handler.sendMessage(msg);// 刷新显示

			// After 120 ticks the count reaches zero; the message carrying 0 is sent first, so the
			// handler still gets the tick that restores the button.
			if (timeLenth == 0) {// 停止计时
				stopTimer();
			}
		}
	}

	/**
	 * 同意协议
	 */
	private void doAgreeProtocol() {
		// Each tap flips the flag and swaps the background to match.
		if (protocol_state) {
			protocol_state = false;
			btn_agree_protocol.setBackgroundResource(R.drawable.activity_register_no_agree_protocol);
		} else if (!protocol_state) {
			protocol_state = true;
			btn_agree_protocol.setBackgroundResource(R.drawable.activity_register_agree_protocol);
		}
	}

	/**
	 * 检查输入
	 * 
	 * @return true or false
	 */
	private boolean checkInput() {
		// Stays false unless every check passes; checks run in order mobile, code, password, nick,
		// agreement, code match, and the first failure shows one message and skips the rest.
		boolean isOk = false;

		mobile = et_mobile.getText().toString().trim();
		code = et_code.getText().toString().trim();
		password = et_password.getText().toString().trim();
		nick = et_nick.getText().toString().trim();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_mobile.getWindowToken(), 0);

		if (StringUtil.isEmpty(mobile) || !PhoneNumUtil.isPhoneNum(mobile)) {
			Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
		} else {
			if (StringUtil.isEmpty(code)) {
				Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtil.isEmpty(password)) {
					Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
				} else {
					// Length is counted after trimming, so "  abc12 " (5 characters) fails with
					// the length message, while 6 to 20 characters pass.
					if (password.length() < 6 || password.length() > 20) {
						Toast.makeText(this, getResources().getString(R.string.activity_register_et_password_length), Toast.LENGTH_SHORT).show();
					} else {
						if (StringUtil.isEmpty(nick)) {
							Toast.makeText(this, "请输入昵称!", Toast.LENGTH_SHORT).show();
						} else {
							// Nick must be 2 to 20 characters after trimming; a one-character nick
							// fails.
							if (nick.length() < 2 || nick.length() > 20) {
								Toast.makeText(this, getResources().getString(R.string.activity_register_et_nick_length), Toast.LENGTH_SHORT).show();
							} else {
								if (!protocol_state) {
									Toast.makeText(this, "是否同意注册协议!", Toast.LENGTH_SHORT).show();
								} else {
									// The entered code must equal the one saved from the last
									// get-code response; a mismatch opens a dialog instead of a
									// toast.
									if (!code.equals(checkCode)) {
										dialog = UIHelper.buildDialog(this, "注册失败", "验证码错误", new View.OnClickListener() {
											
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
				}
			}
		}

		return isOk;
	}

	/**
	 * 执行注册
	 */
	private void doRegister() {
		startProgressBar("注册...", new Thread(), true);// 显示对话框

		// The password is sent as its MD5 string rather than the typed text, and doLogin hashes it
		// the same way.
		Ion.with(getApplicationContext(), "https://mobile.service.example/api/user_add").setMultipartParameter("mobile", mobile).setMultipartParameter("password", MD5Util.getMD5String(password)).setMultipartParameter("code", code).setMultipartParameter("nick", nick).asJsonObject()
				.setCallback(new FutureCallback<JsonObject>() {

					@Override
					public void onCompleted(Exception e, JsonObject result) {
						closeProgressBar();
						if (null != result) {
							final int code = result.get("code").getAsInt();
							// Only 200 counts as success; any other code shows the network-error
							// toast, and a null result shows nothing.
							if (code == 200) {// 注册成功
								dialog = UIHelper.buildDialog(RegisterActivity.this, "提示", "注册成功", new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										// Login starts only after the user dismisses the success
										// dialog, reusing the mobile and password kept from
										// checkInput.
										doLogin();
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
	 * 注册完成之后自动登录并进入首页
	 */
	private void doLogin() {
		startProgressBar("登录中...", new Thread(), true);// 显示对话框

		Ion.with(getApplicationContext(), "https://mobile.service.example/api/user_login").setMultipartParameter("mobile", mobile).setMultipartParameter("password", MD5Util.getMD5String(password)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {

			@Override
			public void onCompleted(Exception e, JsonObject result) {
				closeProgressBar();// 关闭对话框

				if (result != null) {
					final int code = result.get("code").getAsInt();// 返回码
					Gson gson = new Gson();

					if (code == 200) {
						// 将返回信息从json实体转换成User对象
						JsonElement je = result.get("msg");
						User user = gson.fromJson(je, User.class);

						//判断用户登录的UID是否一样
						String auth = PreferencesUtil.getPreferences("Member-Login-Auth", "");
						// A stored auth that differs from the new one, including the empty default
						// on a first login, clears the saved sharing for four platforms before the
						// new value overwrites it.
						if(!auth.equals(user.auth)){//如果不一样，则清除第三方分享
							deleteShare(SHARE_MEDIA.SINA);
							deleteShare(SHARE_MEDIA.TENCENT);
							deleteShare(SHARE_MEDIA.RENREN);
							deleteShare(SHARE_MEDIA.DOUBAN);
						}
						
						PreferencesUtil.putPreferences("Member-Login-Auth", user.auth);
						PreferencesUtil.putPreferences("Member-Login-Mobile", mobile);
						// The want-resetdata flag tells the home screen to reload its data.
						PreferencesUtil.putPreferences("want-resetdata", true);//设置首页数据刷新
						
						Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
						// CLEAR_TOP removes any activities above an existing HomeActivity in the
						// task, and finish drops this screen too.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();

					} else {
						showToast("登陆失败", Toast.LENGTH_SHORT);
					}
				}

			}
		});

	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and can
	 * update the button.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case TIMER_FLAG: {// 倒计时
				int time = msg.arg1;
				// Each tick shows the remaining seconds, e.g. "重发(119)" on the first tick.
				btn_get_code.setText("重发(" + time + ")");

				// At zero the label returns to the get-code text and the button is clickable
				// again.
				if (time == 0) {// 停止
					btn_get_code.setText("获取验证码");
					btn_get_code.setClickable(true);// 可点击
				}
				break;
			}

			default:
				break;
			}
		}
	};

}
