/*
 * Phone-and-password login screen. A tap on the login area runs checkInput, which validates the
 * fields and stores the trimmed values that doLogin then posts with Ion as multipart data, sending
 * the password as an MD5 hash. On code 200, the returned user's auth token replaces the one in
 * preferences; if the token differs, the stored share-platform bindings are deleted first. The
 * screen then closes. The reset link opens ResetPasswordActivity.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_mobile = null;															// 电话号码EditText
	private EditText et_password = null;														// 密码EditText
	private LinearLayout layout_login = null;													// 登陆按钮
	private TextView txt_reset_password = null;													// 忘记密码TextView
	private TextView txt_info = null;
	
	/**
	 * Filled by checkInput and read by doLogin, so they hold valid input only after a check has
	 * passed.
	 */
	private String mobile;																		// 电话号码
	private String password;																	// 密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		
		this.initHeader();
		this.initWidget();
		this.regListener();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		
		this.showImageTitle(R.drawable.title_img_login, 245, 45);
		this.showLeftBackButton(R.drawable.title_btn_return, new View.OnClickListener() {

			public void onClick(View v) {
				
				finish();
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initWidget() {
		
		this.et_mobile = (EditText)this.findViewById(R.id.et_mobile_login);
		this.et_password = (EditText)this.findViewById(R.id.et_password_login);
		this.layout_login = (LinearLayout)this.findViewById(R.id.layout_login_log);
		this.txt_reset_password = (TextView)this.findViewById(R.id.txt_reset_password_login);
		this.txt_reset_password.setText(Html.fromHtml("<u>忘记密码</u>"));
		this.txt_info = (TextView)this.findViewById(R.id.txt_info_login);
		// Giving the info text focus keeps the EditTexts from taking focus when the screen opens.
		this.txt_info.setFocusable(true);
		this.txt_info.setFocusableInTouchMode(true);
		this.txt_info.requestFocus();
	}
	
	private void regListener() {
		
		this.layout_login.setOnClickListener(this);
		this.txt_reset_password.setOnClickListener(this);
	}
	
	public void onClick(View v) {

		int id = v.getId();
		switch(id) {
			case R.id.layout_login_log:
				// doLogin runs only when the check passes; otherwise checkInput has already shown
				// a toast.
				if(this.checkInput())
					this.doLogin();
				break;
			case R.id.txt_reset_password_login:
				this.doToResetPassword();
				break;
		}
	}
	
	private boolean checkInput() {
		
		boolean isVerify = false;
		
		this.mobile = this.et_mobile.getText().toString().trim();
		this.password = this.et_password.getText().toString().trim();
		
		InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation, whatever the outcome.
		imm.hideSoftInputFromWindow(this.et_mobile.getWindowToken(), 0);
		
		// Rules apply in order: a valid phone number, a non-empty password, then a password of 6
		// to 12 characters after trimming. Only the first failure shows a toast. Example: " abc12
		// " trims to 5 characters and fails the length rule.
		if(StringUtil.isEmpty(mobile) || !PhoneNumUtil.isPhoneNum(mobile)) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
		} else {
			if(StringUtil.isEmpty(password)) {
				Toast.makeText(getApplicationContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
			} else {
				if(password.length() < 6 || password.length() > 12) {
					Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.activity_register_et_password_length), Toast.LENGTH_SHORT).show();
				} else {
					isVerify = true;
				}
			}
		}
		return isVerify;
	}
	
	private void doLogin() {
		
		this.startProgressBar("登录中...", new Thread(), true);
		Ion.with(this.getApplicationContext(), "https://mobile.app.example/api/user_login")
			.setMultipartParameter("mobile", this.mobile)
			.setMultipartParameter("password", MD5Util.getMD5String(this.password))
			.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
				
					@Override
					public void onCompleted(Exception e, JsonObject result) {
			
						// The progress bar closes whatever the result. A null result leaves the
						// screen open with no message, and a code other than 200 shows a failure
						// toast.
						LoginActivity.this.closeProgressBar();
						if (result != null) {
							int code = result.get("code").getAsInt();
							Gson gson = new Gson();
							if(code == 200) {
								// On success, the "msg" element of the response is decoded into
								// User.
								JsonElement je = result.get("msg");
								User user = gson.fromJson(je, User.class);
							
								// The auth saved by the previous login is compared with the new
								// one. A different value deletes the four share bindings before
								// the new token is stored.
								String auth = PreferencesUtil.getPreferences("Member-Login-Auth", "");
								if(!auth.equals(user.auth)) {
									LoginActivity.this.deleteShare(SHARE_MEDIA.SINA);
									LoginActivity.this.deleteShare(SHARE_MEDIA.TENCENT);
									LoginActivity.this.deleteShare(SHARE_MEDIA.RENREN);
									LoginActivity.this.deleteShare(SHARE_MEDIA.DOUBAN);
								}
								PreferencesUtil.putPreferences("Member-Login-Auth", user.auth);
								// Also saves the mobile number and sets "want-resetdata" to true
								// before closing.
								PreferencesUtil.putPreferences("Member-Login-Mobile", mobile);
								PreferencesUtil.putPreferences("want-resetdata", true);
								finish();
							} else {
								showToast("登陆失败", Toast.LENGTH_SHORT);
							}
						}
					}
				});
	}
	
	private void doToResetPassword() {
		
		Intent intent = new Intent(this.getApplicationContext(), ResetPasswordActivity.class);
		this.startActivity(intent);
	}
}
