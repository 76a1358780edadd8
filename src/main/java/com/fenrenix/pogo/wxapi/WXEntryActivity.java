/*
 * Handles the WeChat login and share round trip. A launch whose "login-weixin" extra is 1 or 2
 * copies a state token from the login or profile screen into loginState, sends an authorization
 * request and closes. Callback intents go through handleIntent to onResp. Only a login response
 * whose state matches loginState has its code broadcast; each branch of onResp finishes the
 * activity.
 */
package com.fenrenix.pogo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.person.PersonInfoActivity;
import com.fenrenix.pogo.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private int loginType;

	/**
	 * Static, so the token survives into a later instance; an intent without the extra gives
	 * loginType 0 and leaves it unchanged.
	 */
	public static  String loginState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginType = getIntent().getIntExtra("login-weixin",0);
		if(1==loginType)
			loginState = LoginActivity.weixinState;
		else if(2 == loginType) {
			loginState = PersonInfoActivity.loginState;
		}
		if(!NewPogo.wxApi.isWXAppInstalled()){
			ToastUtil.showToast("您还未安装微信客户端");
		}

		// Dispatches a WeChat callback intent to onReq or onResp.
		NewPogo.wxApi.handleIntent(getIntent(), this);
		sendAuthRequest();
	}

	private void sendAuthRequest(){
		if(loginType == 1 || loginType == 2){
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = loginState;
			NewPogo.wxApi.sendReq(req);
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleWeixinIntent(intent);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(">>>>微信分享<<<<","resp.errCode:"+resp.errCode+",resp.errStr:"+resp.errStr);
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Type 2 is treated as a share result and skips the SendAuth cast below.
				if(2 == resp.getType()){
					ToastUtil.showToast("分享成功");
					finish();
					break;
				}
				String code = ((SendAuth.Resp)resp).code;
				String state = ((SendAuth.Resp)resp).state;
				// A state that does not match the stored token means the code is not broadcast.
				if(state.equals(loginState)){
					Intent intent = new Intent("login-weixin-code-recriver");
					intent.putExtra("login-weixin-code",code);
					sendBroadcast(intent);
					finish();
				}else{
					ToastUtil.showToast("登录失败,请重新登录");
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if(2 == resp.getType()){
					ToastUtil.showToast("分享失败");
				}
				finish();
				break;

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if(6 == resp.getType()){
					ToastUtil.showToast("分享失败");
				}
				finish();
				break;
			default:
				finish();
				break;
		}
	}

	private void handleWeixinIntent(Intent intent){
		NewPogo.wxApi.handleIntent(intent, this);
	}

}
