/*
 * Registration screen that collects mobile, verification code, password twice and nickname, and
 * requires the agreement box to be ticked. Both the code request and the final submit go through
 * requestRegister. It calls the register API with every field and a GetCodeCallback tagged 1001 or
 * 1002, whose chain then logs in, connects RongIM and uploads the push id. A Timer thread counts
 * down once a second and posts each value to the handler. The handler updates the get-code view on
 * the main thread and stops the timer at zero. Several fields are package-visible because those
 * callbacks read and write them.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.util.Md5Util;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.AgreementActivity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import io.rong.imkit.RongIM;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Counts verification failures. GetCodeCallback and RegisterCallback increment it and show the
	 * three-failures prompt when it equals 3. Nothing here ever resets it.
	 */
	int verifyFailCount = 0;
	/**
	 * Counts how many times RongTokenCallback has refetched a token and reconnected. Retrying
	 * stops once it reaches 10.
	 */
	int tokenRetryCount = 0;
	/**
	 * Captured from the input when a code is requested and again in checkMobile. GetCodeCallback
	 * reuses it to log in after registration.
	 */
	String mobile = "";

	private EditText mobileInput;
	private EditText codeInput;
	TextView getCodeView;
	private EditText passwordInput;
	private EditText passwordRepeatInput;
	private EditText nickInput;
	private Button registerButton;
	private LinearLayout agreeSelectLayout;
	private View agreeCheckView;
	private TextView agreementText;
	private TextView agreementaText;

	private LinearLayout agreeCheckLayout;
	private LinearLayout agreementLayout;
	private LinearLayout agreementaLayout;
	private String code = "";
	private String nick = "";
	/**
	 * Plain text of the password. requestRegister and the post-registration login send only its
	 * MD5 hash.
	 */
	String password = "";
	private String passwordRepeat = "";
	/**
	 * Seconds left in the countdown, starting at 120. It is decremented on the timer thread and
	 * restored to 120 by stopCountdown.
	 */
	private int countdownSeconds = 60 * 2;
	private Timer countdownTimer = null;
	private TimerTask countdownTask = null;
	private final int MSG_COUNTDOWN = 0;
	/**
	 * The handler is created on the thread that constructs the activity. Messages posted from the
	 * timer thread are therefore handled on that thread, where views may be touched.
	 */
	Handler handler = new RegisterCountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new RegisterBackListener(this));
		setTitle(getResources()
				.getString(R.string.act_register_str_register));
	}

	@Override
	protected void initViews() {
		mobileInput = (EditText) findViewById(R.id.act_register_et_mobile);
		codeInput = (EditText) findViewById(R.id.act_register_et_code);
		getCodeView = (TextView) findViewById(R.id.act_register_v_getcode);
		passwordInput = (EditText) findViewById(R.id.act_register_et_password);
		passwordRepeatInput = (EditText) findViewById(R.id.act_register_et_password_repeat);
		nickInput = (EditText) findViewById(R.id.act_register_et_name);
		registerButton = (Button) findViewById(R.id.act_register_bt_register);
		agreeSelectLayout = (LinearLayout) findViewById(R.id.act_register_ll_select);
		agreeCheckView = findViewById(R.id.act_register_v_select);
		agreementText = (TextView) findViewById(R.id.act_register_tv_agreement);
		agreementaText = (TextView) findViewById(R.id.act_register_tv_agreementa);

		agreeCheckLayout = (LinearLayout)findViewById(R.id.act_register_ll_check);
		agreementLayout = (LinearLayout)findViewById(R.id.act_register_ll_agreement);
		agreementaLayout = (LinearLayout)findViewById(R.id.act_register_ll_agreementa);
		// The agreement box starts ticked, so the user can register without touching it.
		agreeCheckView.setSelected(true);
	}

	@Override
	protected void initData() {
		getCodeView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		agreeCheckLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		agreementaLayout.setOnClickListener(this);

		agreementText.setText(Html.fromHtml("<u>"+getResources()
				.getString(R.string.act_register_str_agreement)+"</u>"));
		agreementaText.setText(Html.fromHtml("<u>"+getResources()
				.getString(R.string.act_register_str_agreementa)+"</u>"));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.act_register_v_getcode:
				// The view is made unclickable right away. RegisterCountdownHandler makes it
				// clickable again when the countdown reaches zero.
				getCodeView.setClickable(false);
				mobile = mobileInput.getText().toString();
				sendVerifyCode();
				break;
			case R.id.act_register_bt_register:
				password = passwordInput.getText().toString();
				passwordRepeat = passwordRepeatInput.getText().toString();
				// Passwords are compared before any other check, so a mismatch is reported even
				// when other fields are empty.
				if (password.equals(passwordRepeat)) {
					submitRegister();
				} else {
					ToastUtil.showToast("两次输入的密码不相同，请重新输入！");
				}
				break;
			case R.id.act_register_ll_check:
				toggleAgreeCheck();
				break;
			case R.id.act_register_ll_agreementa:
				openAgreement(2);
				break;
			case R.id.act_register_ll_agreement:
				openAgreement(1);
				break;
		}
	}

	//发送验证码
	private void sendVerifyCode(){
		// The label check acts as a guard: while the countdown shows a number, further code
		// requests are ignored.
		if (getCodeView.getText().equals("获取验证码")||getCodeView.getText().equals("重发验证码")) {
			// Showing 120 immediately keeps the guard closed before the first timer tick arrives.
			getCodeView.setText(""+countdownSeconds);
			startCountdown();
			//发送验证码请求
			int requestCode_send = 1001;
			// Sends the full register request with code 1001. Code, nick and password are whatever
			// the fields last held, which is empty unless a submit ran earlier.
			requestRegister(requestCode_send);
		}
	}
	//提交注册信息
	private void submitRegister() {
		code = codeInput.getText().toString();
		//验证码不为空时继续校验
		if (!StringUtils.isEmpty(code)){
			// The checks run in the order password, mobile, nick and stop at the first failure, so
			// only one toast is shown.
			if (checkPassword()&&checkMobile()&&checkNick()) {
				// 注册请求
				if (agreeCheckView.isSelected()) {
					// Code 1002 makes GetCodeCallback log in on success instead of doing nothing.
					int requestCode_register = 1002;
					requestRegister(requestCode_register);
				} else {
					ToastUtil.showToast("请阅读协议并选中...");
				}
			}
		}else{
			ToastUtil.showToast("验证码为空");
		}
	}

	// 选中协议
	private void toggleAgreeCheck() {
		if (agreeCheckView.isSelected()) {
			agreeCheckView.setSelected(false);
		} else {
			agreeCheckView.setSelected(true);
		}
	}

	// 打开协议
	private void openAgreement(int agreementFlag) {
		Intent intent_a = new Intent(this, AgreementActivity.class);
		// The agree extra carries 1 for the agreement layout and 2 for the agreementa layout.
		intent_a.putExtra("agree", agreementFlag);
		startActivity(intent_a);
	}

	//检查密码有效性  正确返回true
	private boolean checkPassword() {
		password = passwordInput.getText().toString();
		passwordRepeat = passwordRepeatInput.getText().toString();
		if (!StringUtils.isEmpty(password)) {
			//检查密码长度
			if (password.length() >= 6&&password.length()<=20&&passwordRepeat.length()>=6&&passwordRepeat.length()<=20) {
				return true;
			}
			ToastUtil.showToast("密码长度是6-20位");
		}else {
			ToastUtil.showToast("密码为空");
		}
		return false;
	}
	//检查昵称有效性  正确返回true

	private boolean checkNick() {
		nick = nickInput.getText().toString();
		if (!StringUtils.isEmpty(nick)) {
			// Nicknames of 2 to 20 characters pass, so a 1-character or 21-character nick fails.
			if (nick.length() >= 2&&nick.length()<=20) {
				return true;
			}
			ToastUtil.showToast("昵称长度在6-20位");
		}else {
			ToastUtil.showToast("请输入昵称");
		}
		return false;
	}

	//检查电话有效性  正确返回true
	private boolean checkMobile() {
		mobile = mobileInput.getText().toString();
		if (!StringUtils.isEmpty(mobile)) {
			// Format checking is left to PhoneUtils.isValidPhone. Empty input is reported
			// separately before this point.
			if (PhoneUtils.isValidPhone(mobile)) {
				return true;
			}
			ToastUtil.showToast("请输入正确的电话号码");
		}else {
			ToastUtil.showToast("请输入电话号码");
		}
		return false;
	}

	//注册接口
	private void requestRegister(int requestCode){
		PogoApi.getInstance().userRegist(this, mobile, code, nick, Md5Util.encrypt(password),
				new GetCodeCallback(this,requestCode));
	}

	//上传推送id
	void uploadPushId(String gtid,String userAuth) {
		// The save request fires when gtid is empty or differs from the stored new_rypush_id. It
		// always uploads the stored id rather than gtid. When the two already match, nothing is
		// sent.
		if (JsonUtil.isEmpty(gtid) || !PrefsUtils.get("new_rypush_id", "").equals(gtid)) {
			PogoApi.getInstance().gtCidSave(this, false, userAuth,
					PrefsUtils.get("new_rypush_id", ""),
					new NoOpRequestCallback(this));
		}
	}

	/**
	 * 融云建立长链接
	 * @param rongToken
	 *            token
	 */
	final void connectRongIM(String rongToken) {
		try {
			// 仅在主进程中连接
			ApplicationInfo info = getApplicationInfo();
			// Compares the package name with the current process name from NewPogo. Any exception
			// here is printed and ignored, leaving the client unconnected.
			if (info.packageName.equals(NewPogo.getProcessName(getApplicationContext()))) {
				RongIM.connect(rongToken, new RongConnectCallback(this));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		countdownTimer = new Timer();
		countdownTask = new CountdownTask();
		// The first run happens immediately, so the display drops to 119 at once. Each later run
		// posts the next lower value to handler.
		countdownTimer.schedule(countdownTask, 0, 1000); // 每1000ms调度一次
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		// Resetting to 120 first prepares the next sendVerifyCode call. Cancelling both the task
		// and the timer ends the timer thread.
		countdownSeconds = 60 * 2;
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * 倒计时
	 */
	private class CountdownTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts the value and leaves the view updates to
			// the handler.
			countdownSeconds--;
			Message msg = new Message();
			msg.what = MSG_COUNTDOWN;
			msg.arg1 = countdownSeconds;
			handler.sendMessage(msg);
		}

	}
}
