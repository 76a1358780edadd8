/*
 * Binds a phone number to the user account through two calls to PogoApi.mobileBinding. Get-code
 * validates the number, disables the button, starts a one-second Timer countdown from 120 and
 * sends request code 1002. Bind checks that phone and code are non-empty, hides the keyboard and
 * sends request code 1003. Timer ticks run off the main thread and only post messages to a Handler
 * built with this activity. The phone, code, userId and userAuth fields are shared state that
 * submitBinding reads at send time.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindingPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	public Button btnGetCode;
	private EditText etCode;
	private EditText etMobile;
	private Button btnBind;
	private Timer countdownTimer = null;
	/**
	 * Decremented on the Timer thread by CountdownTask and read on the main thread when the label
	 * is set.
	 */
	private int secondsLeft = 120; // 120 seconds=2 minutes.
	
	private TimerTask countdownTask = null;
	/**
	 * Every countdown message carries this value as its what code, so the tick count travels only
	 * in arg1.
	 */
	private final int initialState = 0;

	private String code;
	private String userId="";
	private String userAuth;
	/**
	 * Written by both click branches and read by submitBinding, so each request sends the number
	 * typed at the most recent tap.
	 */
	String phone;
	Handler handler = new BindingPhoneCountdownHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_login);

	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new BindingPhoneHideKeyboardListener(this));
		this.setTitle("绑定手机");
	}

	@Override
	protected void initViews() {
		btnGetCode = (Button) this.findViewById(R.id.act_binding_v_getcode);
		etCode = (EditText) this.findViewById(R.id.act_binding_et_code);
		etMobile = (EditText) this.findViewById(R.id.act_binding_et_mobile);
		btnBind = (Button) this.findViewById(R.id.act_binding_bt_binding);
	}

	@Override
	protected void initData() {
		btnGetCode.setOnClickListener(this);
		btnBind.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_binding_v_getcode: {
			// 先判断电话号码
			String phone = etMobile.getText().toString();
			// Cleared so the 1002 request sends a null code rather than one typed earlier.
			code = null;
			if (checkPhone(phone)) {// 电话号码验证ok，发送验证码
				// Blocks repeat taps while a code request is pending; nothing in this class sets
				// it clickable again.
				btnGetCode.setClickable(false);
				this.phone=etMobile.getText().toString();
				// userAuth is not refreshed on this path, so the 1002 request carries whatever the
				// last bind tap stored, or null if bind was never tapped.
				this.userId=PrefsUtils.get("user_id", "");
				requestVerifyCode();
			}

			break;
		}
		case R.id.act_binding_bt_binding:

			// 1. 点击绑定按钮时判断如果手机号或验证码为空，则弹出提示
			phone = etMobile.getText().toString();
			code = etCode.getText().toString();
			if (!JsonUtil.isEmpty(phone) && !JsonUtil.isEmpty(code))// 手机号或验证码不为空
			{
				// 2.点击绑定按钮时隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				
				this.userId=PrefsUtils.get("user_id", "");
				this.userAuth=PrefsUtils.get("key-user-auth", "");
			
				// The 1003 request uses the typed code and the freshly read auth token and user
				// id.
				submitBinding(1003);
			} else {
				ToastUtil.showToast("手机号和验证码不能为空！");
			}
			break;
		default:
			break;
		}

	}

	private boolean checkPhone(String phone) {
		if (!StringUtils.isEmpty(phone)) {
			if (PhoneUtils.isValidPhone(phone)) {
				return true;
			} else {
				ToastUtil.showToast("请输入正确的电话号码");
			}
		} else {
			ToastUtil.showToast("请输入电话号码");
		}
		return false;
	}

	private class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// The first run fires immediately because the delay is 0, so the label set to 120 is
			// followed at once by a 119 message.
			secondsLeft--;

			final Message message = new Message();
			message.what = initialState;
			message.arg1 = secondsLeft;

			handler.sendMessage(message);
		}
	}

	private void requestVerifyCode() {
		// Starts only while the label shows one of the two idle texts; while a number is showing
		// the tap does nothing, so two countdowns cannot run at once.
		if (btnGetCode.getText().equals("获取验证码")
				|| btnGetCode.getText().equals("重发验证码")) {
			btnGetCode.setText("" + secondsLeft);
			startCountdown();
			
			submitBinding(1002);
		}
	}

	private void submitBinding(int requestCode) {
		PogoApi.getInstance().mobileBinding(this, true, userAuth, phone,
				code, userId, new BindingPhoneCallback(this, requestCode));
	}

	

	private void startCountdown() {
		countdownTimer = new Timer();
		countdownTask = new CountdownTask();

		// Delay 0 and period 1000 ms give one tick per second until cancelled.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	final void cancelCountdown() {
		// Resetting to 120 means the next request's label and countdown start from the full two
		// minutes.
		secondsLeft = 120;

		// Nulling after cancel makes repeated calls harmless; a cancelled java.util.Timer cannot
		// schedule again, which is why startCountdown creates a new Timer each time.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}

		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

}
