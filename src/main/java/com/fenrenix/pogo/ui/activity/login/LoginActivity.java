/*
 * Lets a user log in with a mobile number and password, or through Tencent, Sina, Douban or
 * Weixin, and opens registration or password recovery. Password login validates the input, then
 * calls PogoApi.userLogin with the MD5 of the password. Tencent, Sina and Douban start the social
 * service's OAuth verify with a ShareAuthListener holding this activity. Weixin instead opens
 * WXEntryActivity, receives the auth code as a broadcast, and fetches the token and user info on
 * an HttpFetchThread. Each third-party path ends in thirdPartyLogin, which calls
 * userRegistExtended with a LoginUserCallback. Package-visible helpers for push-id upload and the
 * RongIM connection sit alongside.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;

import io.rong.imkit.RongIM;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class LoginActivity extends BaseActivity 
implements View.OnClickListener
{
	int loginMode = 0;
	private String mobile = "";
	private String password = "";
	/**
	 * 电话号码
	 */
	private EditText mobileEdit;

	/**
	 * 密码
	 */
	private EditText passwordEdit;

	/**
	 * 忘记密码
	 */
	private Button forgetPasswordButton;

	/**
	 * 登录
	 */
	private Button loginButton;

	/**
	 * 手机快速注册
	 */
	private Button registerButton;
	
	/**
	 * 微博登录
	 */
	private RelativeLayout weiboLayout;

	/**
	 * 腾讯登录
	 */
	private View tencentView;

	/**
	 * 新浪登录
	 */
	private View sinaView;

	/**
	 * 豆瓣登录
	 */
	private View doubanView;

	/**
	 * 微信登录
	 */
	private View weixinView;

	private String token = "";
	private String pendingToken = "";

	/**
	 * LoginHandler holds this activity so messages can reach it.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);

		//是否是被登出了
		loginout();
	}


	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		// Forwards the result to the SSO handler registered for this request code so OAuth started
		// in oauthLogin can finish; request codes without a handler are ignored.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new FinishClickListener(this));
		setTitle(getResources().getString(R.string.act_login_str_login));
	}

	@Override
	protected void initViews() {
		mobileEdit = (EditText) findViewById(R.id.act_login_et_mobile);
		passwordEdit = (EditText) findViewById(R.id.act_login_et_password);
		forgetPasswordButton = (Button) findViewById(R.id.act_login_v_forgetpassword);
		loginButton = (Button) findViewById(R.id.act_login_bt_login);
		
		weiboLayout=(RelativeLayout) findViewById(R.id.act_login_rl_weibo);

		tencentView = findViewById(R.id.act_login_v_tencent);
		sinaView = findViewById(R.id.act_login_v_sina);
		doubanView = findViewById(R.id.act_login_v_douban);
		weixinView = findViewById(R.id.act_login_v_weixin);

		registerButton = (Button) findViewById(R.id.act_login_ll_register);
	}

	@Override
	protected void initData() {
		forgetPasswordButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		tencentView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		doubanView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
	}
	
	//由时间戳加三位随机数字生成微信登录的状态码
	private String generateRandomId()
	{
		// The 17-digit timestamp plus three random digits, each 0–9, gives a 20-character string.
		StringBuffer sb=new StringBuffer();
		sb.append(currentTimestamp());
		Random random=new SecureRandom();
		for(int i=0;i<3;i++)
		{
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
	
	private String currentTimestamp()
	{
		 // The pattern formats the current time down to milliseconds as 17 digits.
		 SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		 return df.format(new java.util.Date());
	}
	/**
	 * Static so it can be read outside this activity; loginWeixin overwrites it with a new value
	 * on every attempt.
	 */
	public static String weixinState;//微信关键状态码，需外界可以调用
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 忘记密码
		case R.id.act_login_v_forgetpassword:
			openForgetPassword();
			break;
		
		case R.id.act_login_bt_login:
			login();
			break;
		
		// 注册
		case R.id.act_login_ll_register:
			openRegister();
			break;

		// 腾讯登录
		case R.id.act_login_v_tencent:
			loginTencent();
			break;
		// 微信登录
		case R.id.act_login_v_weixin:
			loginWeixin();
			break;
		// 新浪登录
		case R.id.act_login_v_sina:
			loginSina();
			break;
		// 豆瓣登录
		case R.id.act_login_v_douban:
			loginDouban();
			break;
		}
	}

	/**
	 * 显示用户已经在其他地方登录
	 */
	private void loginout() {
		// The extra defaults to false, so a normal start shows no dialog.
		boolean logout = getIntent().getBooleanExtra("login-loginout", false);
		if (logout) {
			DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "您的账号已在其他地点登录？", "确定", null), new SilentCallback(this));
		}
	}

	/**
	 * 忘记密码
	 */
	private void openForgetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, FindPassWordActivity.class);
		startActivity(intent);
	}

	/**
	 * 登录
	 */
	private void login() {
		// checkInput also copies the typed mobile and password into the fields used by this call.
		if (checkInput()) {
			PogoApi.getInstance().userLogin(this, true, mobile, Md5Util.encrypt(password), new QuickLoginCallback(this));
		}
	}
	
	/**
	 * 登录后上传推送id，与已保存的推送id相同时不再上传
	 */
	void registerPushId(String pushId, String uid){
		// An upload happens when pushId is empty or differs from the value saved under
		// "new_rypush_id". The request sends that saved value, not pushId.
		if (JsonUtil.isEmpty(pushId) || !PrefsUtils.get("new_rypush_id", "").equals(pushId)){
			PogoApi.getInstance().gtCidSave(this, false, uid, PrefsUtils.get("new_rypush_id", ""), new NoOpCallback(this) );
		}
	}

	/**
	 * 融云连接
	 */
	final void connectRongIM(final String connect_token) {
		try {
			// Connects only when running in the process whose name equals the package name; other
			// processes skip. Any exception is printed and swallowed.
			if (getApplicationInfo().packageName.equals(NewPogo.getProcessName(getApplicationContext()))) {
				RongIM.connect(connect_token, new RongConnectCallback2(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	int retryCount = 0;

	/**
	 * 检查输入
	 * 
	 * @return 输入值是否合法
	 */
	private boolean checkInput() {
		// The password is checked first; if it fails, the mobile is neither read nor checked, so
		// only one toast shows.
		return checkPassword() && checkMobile();
	}

	/**
	 * 检查密码
	 * 
	 * @return 密码是否合法
	 */
	private boolean checkPassword() {
		boolean result = false;
		this.password = passwordEdit.getText().toString();
		if (!StringUtils.isEmpty(password)) {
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

	/**
	 * 检查手机号码
	 * 
	 * @return 手机号码是否合法
	 */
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

	/**
	 * 手机快速注册
	 */
	private void openRegister() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		startActivity(intent);
	}

	private String weixinAuthCode;

	/**
	 * 微信登录
	 */
	private void loginWeixin() {
		// The receiver is registered before WXEntryActivity starts so the code broadcast can reach
		// onReceiveBroadcast. The state is regenerated on every tap.
		registerReceiverAction("login-weixin-code-recriver");
		weixinState=generateRandomId();
		Intent i=new Intent(this,WXEntryActivity.class);
		i.putExtra("login-weixin", 1);
		startActivity(i);
	}

	@Override
	protected void onReceiveBroadcast(Intent intent) {
		super.onReceiveBroadcast(intent);
		// The code from the "login-weixin-code" extra is appended into the OAuth access-token
		// request URL.
		weixinAuthCode = intent.getStringExtra("login-weixin-code");
		fetchWeixinToken("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code="
						+ weixinAuthCode
						+ "&grant_type=authorization_code");
	}
	
	void fetchWeixinUserInfo(String access_token,String openid)
	{
		// Action 2 marks the user-info request and action 1 the token request; HttpFetchThread
		// receives both the URL and the action.
		fetchUrl("https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid, 2);
	}
	
	public void fetchWeixinToken(String url)
	{
		fetchUrl(url,1);
	}

	public void fetchUrl(String url,int action)
	{
		// Each fetch starts its own HttpFetchThread, so these requests run off the UI thread.
		new HttpFetchThread(this, url,action).start();
	}
	/**
	 * 腾讯登录
	 */
	private void loginTencent() {
		oauthLogin(SHARE_MEDIA.TENCENT, "tencent");
	}

	/**
	 * 新浪登录
	 */
	private void loginSina() {
		oauthLogin(SHARE_MEDIA.SINA, "sina");
	}
	
	/**
	 * 豆瓣登录
	 */
	private void loginDouban() {
		oauthLogin(SHARE_MEDIA.DOUBAN, "douban");
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with "login-result-intent" set to false, so the caller can tell
		// that the screen closed without a login.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("login-result-intent", false);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * 第三方登录
	 * 
	 * @param platform
	 *            平台名称
	 */
	private void oauthLogin(final SHARE_MEDIA platform, final String type) {
		// The listener receives both the platform and the type string so later steps know which
		// provider answered.
		socialService.doOauthVerify(this, platform,
				new ShareAuthListener(this, platform, type));
	}

	/**
	 * 获取平台信息
	 *
	 * @param platform
	 *            平台
	 * @param type
	 *            平台类型
	 */
	void fetchPlatformInfo(SHARE_MEDIA platform, String type) {
		socialService.getPlatformInfo(this, platform, new ShareDataListener(this, type));
	}
	
	/**
	 * 准备第三方登录
	 * 
	 * @param entiyy
	 *            微信token实体
	 */
	void prepareThirdPartyLogin(WXToInfoEntiyy entiyy) {
		ThirdPartyUser user = new ThirdPartyUser();

		user.openId = entiyy.openid;
		user.nickname = entiyy.nickname;
		user.avatarUrl = entiyy.headimgurl;
		user.sex = entiyy.sex + "";
		user.platform = "weixin";

		// Math.random() lies in [0,1), so after rounding the result is 1000 to 9999. For example,
		// 0.5 gives 5499.5, which rounds to 5500.
		long randomNumber = Math.round(Math.random() * 8999 + 1000);
		// This number is MD5-hashed and sent in the password argument of userRegistExtended.
		user.verifyCode = randomNumber+"";
		thirdPartyLogin(user);
	}

	/**
	 * 第三方登录
	 * 
	 * @param user
	 *            第三方用户信息
	 */
	void thirdPartyLogin(ThirdPartyUser user) {
		// Without a network connection a toast is shown and no request is sent.
		if(!NetworkUtils.isNetworkAvailable(NewPogo.context)){
			Toast.makeText(NewPogo.context, "请检查网络设置！", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		String platformLink = "";
		String platformName = "";
		String platformNickName = "";
		String sex=user.sex;
		// Sina, Tencent and Douban each map to a profile link built from the openId, a platform
		// name and a nickname key. Weixin sets only the key, leaving the link and name empty, and
		// an unknown platform leaves all three empty.
		if (user.platform.equals("sina")){
			platformLink = "http://weibo.com/u/" + user.openId;
			platformName = "weibo";
			platformNickName = "wbnick";
		} else if (user.platform.equals("tencent")) {
			platformLink = "http://t.qq.com/" + user.openId;
			platformName = "qq";
			platformNickName = "qqnick";
		} else if (user.platform.equals("douban")) {
			platformLink = "http://www.douban.com/people/" + user.openId;
			platformName = "douban";
			platformNickName = "dbnick";
		} else if (user.platform.equals("weixin")) {
			platformNickName = "wxnick";
		}
		if(user.sex==null){
			// A missing sex defaults to "1".
			sex="1";
		}
		// user.nickname is passed twice: as the nickname and again as the last value before the
		// callback.
		PogoApi.getInstance()
				.userRegistExtended(this, user.openId,
						Md5Util.encrypt(user.verifyCode),
						user.nickname,
						sex, user.platform,
						user.avatarUrl, platformName,
						platformLink, platformNickName,user.nickname,new LoginUserCallback(this));
	}
	
	

	/**
	 * Holds the third-party profile that prepareThirdPartyLogin, or other code in this package,
	 * fills and passes into thirdPartyLogin.
	 */
	class ThirdPartyUser
	{
		public String openId;
		public String verifyCode;
		public String nickname;
		public String avatarUrl;
		public String sex;
		public String platform;
	}
}
