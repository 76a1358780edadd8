/*
 * Resets a forgotten password with two kinds of PogoApi.pwdForget call. Type 1001 sends a
 * verification code to the typed mobile, and type 1002 submits the mobile, the code and the MD5 of
 * the new password. Tapping the code link starts a Timer whose CountdownTask decrements the shared
 * countdown field once a second and posts each value to FindPassWordHandler. At zero the link
 * becomes clickable again and the timer is torn down. Before submitting, the code, password
 * length, mobile format and matching confirmation are checked locally.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FindPassWordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 电话号码
	 */
	private EditText mobileEdit;

	/**
	 * 验证码
	 */
	private EditText codeEdit;

	/**
	 * 获取验证码
	 */
	TextView getCodeText;

	/**
	 * 密码
	 */
	private EditText passwordEdit;

	/**
	 * 确认密码
	 */
	private EditText confirmPasswordEdit;

	/**
	 * 确定
	 */
	private Button submitButton;
	/**
	 * 根试图的id
	 */
	private LinearLayout rootLayout;
	/**
	 * 电话号码
	 */
	private String mobile = "";

	/**
	 * 验证码
	 */
	private String code = "";

	/**
	 * 密码
	 */
	private String password = "";

	/**
	 * 计时器数字，从120秒开始
	 */
	private int countdown = 60 * 2;

	/**
	 * 更新计数器的定时器
	 */
	private Timer timer = null;

	/**
	 * 计时器任务每秒触发一次
	 */
	private TimerTask timerTask = null;

	/**
	 * 重试的次数
	 */
	private final int retryLimit = 0;

	/**
	 * 提交重置密码的次数
	 */
	int submitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_findpassword);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new FindPassWordBackListener(this));
		setTitle(getResources().getString(R.string.act_login_str_findpassword));
	}

	@Override
	protected void initViews() {
		mobileEdit = (EditText) findViewById(R.id.act_findpassword_et_mobile);
		codeEdit = (EditText) findViewById(R.id.act_findpassword_et_code);
		getCodeText = (TextView) findViewById(R.id.act_findpassword_tv_getcode);
		passwordEdit = (EditText) findViewById(R.id.act_findpassword_et_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.act_findpassword_et_confirmpassword);
		submitButton = (Button) findViewById(R.id.act_findpassword_bt_sure);
		rootLayout = (LinearLayout) findViewById(R.id.ll_lq);
	}

	@Override
	protected void initData() {
		getCodeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 键盘隐藏
		case R.id.ll_lq:
			// toggleSoftInput flips the keyboard's current state, so tapping the root layout can
			// show the keyboard as well as hide it.
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.act_findpassword_tv_getcode:
			// The link is disabled at once so repeated taps cannot start a second timer; only
			// CountdownTask re-enables it, when the count reaches zero.
			getCodeText.setClickable(false);
			mobile = mobileEdit.getText().toString();
			sendVerifyCode();
			break;
		case R.id.act_findpassword_bt_sure:
			submitReset();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendVerifyCode() {
		if (getCodeText.getText().equals("获取验证码")
				|| getCodeText.getText().equals("重发验证码")) {
			getCodeText.setText(countdown + "");
			startCountdown();
			sendRequest(1001);
		}
	}

	/**
	 * 提交重置密码
	 */
	private void submitReset() {
		code = codeEdit.getText().toString();
		if (StringUtils.isEmpty(code)) {
			ToastUtil.showToast("验证码为空");
			return;
		}

		// The checks run in the order password, mobile, match and stop at the first failure, so
		// only one toast appears. checkPassword and checkMobile also store the password and mobile
		// that sendRequest reads.
		if (!checkPassword() || !checkMobile() || !checkPasswordMatch()) {
			return;
		}
		// Counts only the attempts that passed every local check.
		submitCount++;
		sendRequest(1002);
	}

	private void startCountdown() {
		timer = new Timer();
		timerTask = new CountdownTask();
		// The first run fires immediately, so the count drops from 120 to 119 at once. After 120
		// runs it reaches 0 and the task stops the timer.
		timer.schedule(timerTask, 0, 1000);
	}

	private void sendRequest(int sendType) {
		// Both request types use this same call. The callback receives sendType so it can tell
		// which step answered; a 1001 request carries whatever code and password the fields held
		// from earlier.
		PogoApi.getInstance().pwdForget(this, mobile, code,
				Md5Util.encrypt(password),
				new FindPassWordCallback(this, sendType));
	}

	private void stopCountdown() {
		// The count is reset to 120 so the next code request starts a full countdown.
		countdown = 60 * 2;
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private boolean checkPassword() {
		boolean result = false;
		this.password = passwordEdit.getText().toString();
		if (!StringUtils.isEmpty(password)) {
			// For example, a 5-character password fails, and any length from 6 through 20 passes.
			if (password.length() < 6 || password.length() > 20) {
				ToastUtil.showToast("密码长度是6-20位");
			} else {
				result = true;
			}
		} else {
			ToastUtil.showToast("密码为空");
		}
		return result;
	}

	private boolean checkMobile() {
		boolean result = false;
		this.mobile = mobileEdit.getText().toString();
		if (!StringUtils.isEmpty(mobile)) {
			if (!PhoneUtils.isValidPhone(mobile)) {
				ToastUtil.showToast("请输入正确的电话号码");
			} else {
				result = true;
			}
		} else {
			ToastUtil.showToast("请输入电话号码");
		}
		return result;
	}

	private boolean checkPasswordMatch() {
		boolean result = false;
		// The local names are swapped relative to the fields: confirmPassword holds the password
		// field and password holds the confirmation. If either is empty the result is false, but a
		// toast appears only when the confirmation is empty.
		String confirmPassword = passwordEdit.getText().toString();
		String password = confirmPasswordEdit.getText().toString();
		if (JsonUtil.isEmpty(password) || JsonUtil.isEmpty(confirmPassword)) {
			if (JsonUtil.isEmpty(password)) {
				ToastUtil.showToast("请确认密码");
			}
		} else {
			if (confirmPassword.equals(password)) {
				result = true;
			} else {
				ToastUtil.showToast("两次输入密码不一致");
			}
		}
		return result;
	}


	private class CountdownTask extends TimerTask {
		@Override
		public void run() {
			countdown--;
			Message message = new Message();
			message.what = 0;
			// arg1 carries the new count. The value goes through the handler because this task
			// runs on the Timer's background thread.
			message.arg1 = countdown;
			countdownHandler.sendMessage(message);
			if (countdown <= 0) {
				getCodeText.setClickable(true);
				// At zero, stopCountdown cancels this task and its timer and resets the count for
				// the next request.
				stopCountdown();
			}
		}
	}

	private Handler countdownHandler = new FindPassWordHandler(this);
}
