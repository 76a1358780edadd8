/*
 * Lets the user sign in with a Sina, Tencent, Renren or Douban account, or go to phone login or
 * registration. A platform tap runs OAuth verification through the Umeng controller. It then
 * fetches the platform profile, turns it into a Register with a random password and posts it to
 * the user_add service with Ion. The reply's msg becomes the stored login auth, and other
 * platforms' authorizations are removed when that auth changes. onActivityResult hands SSO results
 * back to the controller so the authorization listener can complete.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.MD5Util;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_sina = null;
    private Button btn_tencent = null;
    private Button btn_people = null;
    private Button btn_bean = null;
    private RelativeLayout layout_login = null;
    private RelativeLayout layout_register = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_login_register );
        // initWidget must run before regListener, because regListener calls setOnClickListener on
        // each field that initWidget assigns, and those fields are null until then.
        initHeader();
        initWidget();
        regListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // When a platform authorizes through its own app (SSO), the result comes back here, and
        // the controller's handler for this request code passes it on so the listener in
        // doOauthVerify fires. A request code with no handler is ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler( requestCode );
        if( ssoHandler != null )
            ssoHandler.authorizeCallBack( requestCode, resultCode, data );
    }

    private void initHeader() {
        showImageTitle( R.drawable.title_login_and_register, 105, 44 );
        showLeftBackButton( R.drawable.title_btn_return, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        } );
    }

    private void initWidget() {
        btn_sina = (Button) findViewById( R.id.btn_sina_lr );
        btn_tencent = (Button) findViewById( R.id.btn_tencent_lr );
        btn_people = (Button) findViewById( R.id.btn_people_lr );
        btn_bean = (Button) findViewById( R.id.btn_bean_lr );
        layout_login = (RelativeLayout) findViewById( R.id.layout_login_lr );
        layout_register = (RelativeLayout) findViewById( R.id.layout_register_lr );

    }

    private void regListener() {
        btn_sina.setOnClickListener( this );
        btn_tencent.setOnClickListener( this );
        btn_people.setOnClickListener( this );
        btn_bean.setOnClickListener( this );
        layout_login.setOnClickListener( this );
        layout_register.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        // Each of the four platform buttons maps to one SHARE_MEDIA value and a lowercase type
        // string. The two layouts open the phone login or register screens instead.
        switch( v.getId() ) {

            case R.id.btn_sina_lr: // 新浪
                doSinaAccountLogin();
                break;
            case R.id.btn_tencent_lr: // 腾讯
                doTencentAccountLogin();
                break;
            case R.id.btn_people_lr: // 人人
                doPeopleAccountLogin();
                break;
            case R.id.btn_bean_lr: // 豆瓣
                doBeanAccountLogin();
                break;
            case R.id.layout_login_lr:
                doMobileAccountLogin();
                break;
            case R.id.layout_register_lr:
                doNewUserRegister();
                break;
        }
    }

    private void doSinaAccountLogin() {
        doOauthVerify( SHARE_MEDIA.SINA , "sina");
    }

    private void doTencentAccountLogin() {
        doOauthVerify( SHARE_MEDIA.TENCENT , "tencent");
    }

    private void doPeopleAccountLogin() {
        doOauthVerify( SHARE_MEDIA.RENREN , "renren");
    }

    private void doBeanAccountLogin() {
        doOauthVerify( SHARE_MEDIA.DOUBAN , "douban");
    }

    /**
     * Unlike registration, phone login finishes this screen, so going back from LoginActivity does
     * not return here.
     */
    private void doMobileAccountLogin() {
        Intent intent = new Intent( getApplicationContext(), LoginActivity.class );
        startActivity( intent );
        finish();
    }

    private void doNewUserRegister() {
        Intent intent = new Intent( getApplicationContext(), RegisterActivity.class );
        startActivity( intent );
    }

    /**
     * type travels with the platform through both callbacks. In thirdPartyRegister it picks the
     * profile URL fields and decides which other authorizations are removed. The error and cancel
     * callbacks do nothing, so the user stays on this screen.
     */
    private void doOauthVerify(final SHARE_MEDIA share_media , final String type) {
        mController.doOauthVerify( this, share_media, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Authorization counts as successful only when the bundle carries a non-empty uid.
                // Only then is the profile requested; otherwise a short failure toast is shown.
                if( value != null && !TextUtils.isEmpty( value.getString( "uid" ) ) ) {
                    getPlatformInfo( share_media ,type);
                } else {
                    Toast.makeText( getApplicationContext(), "授权失败", Toast.LENGTH_SHORT ).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        } );
    }

    /**
     * Fetches the authorized user's profile. Only status 200 with a non-null map leads to
     * registration; anything else is just logged.
     */
    private void getPlatformInfo(final SHARE_MEDIA share_media ,final String type) {
        mController.getPlatformInfo( this, share_media, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                    
                    if (status == 200 && info != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = info.keySet();
                        
                        Register register = new Register();
                        // Every entry is appended as a key=value line to sb for the debug log.
                        // Only four keys are copied into the Register, and any that are absent
                        // leave those fields null.
                        for (String kStr: keys) {
                            sb.append( kStr + "=" + info.get(kStr).toString() + "\r\n");
                            
                            // The platform uid is stored as mobile, so it becomes the account
                            // identifier sent to the server and the id inside the profile URL.
                            if (kStr.equals("uid"))
                                register.mobile = info.get(kStr).toString();
                            
                            if (kStr.equals("screen_name"))
                                register.nick = info.get(kStr).toString();
                            
                            if (kStr.equals("profile_image_url"))
                                register.img = info.get(kStr).toString();
                            
                            if (kStr.equals("gender"))
                                register.sex = info.get(kStr).toString();
                            
                        }
                        register.type = type;
                        // 随机数字密码
                        SecureRandom random = new SecureRandom();
                        StringBuilder pwd = new StringBuilder();
                        for (int i = 0; i < 16; i++)
                            pwd.append( random.nextInt( 10 ) );
                        register.password = pwd.toString();
                        thirdPartyRegister(register);
                        Log.d( "TestData" ,sb.toString());
                    }
                    else {
                        Log.d( "TestData" , "发生错误："+status);
                    }
                
            }

        } );
    }
    
    /**
     * Holds the values sent to user_add. It is filled in getPlatformInfo and read once in
     * thirdPartyRegister.
     */
    private class Register {
        public String mobile;
        public String password;
        public String nick;
        public String sex;
        public String type;
        public String img;
    }
    
    /**
     * Posts the profile as multipart form data. Besides the common fields, it adds two
     * platform-specific parameters: a profile link under typeUrl and the nickname under ssoNNick.
     * For example, type renren with uid 123 sends the Renren profile URL for 123 as rr and the
     * nick as rrnick. sex, ooxx and stat are always sent as -1.
     */
    private void thirdPartyRegister(final Register register) {
        String url = "";
        String typeUrl = "";
        String ssoNNick = "";
        // type is always one of the four strings passed by the do*AccountLogin methods, so one
        // branch always matches.
        if (register.type.equals("sina")) {
            url = "http://weibo.com/u/"+ register.mobile;
            typeUrl = "weibo";
            ssoNNick = "wbnick";
        }
        else if (register.type.equals("tencent")) {
            url = "http://t.qq.com/" + register.mobile;
            typeUrl = "qq";
            ssoNNick = "qqnick";
        }
        else if (register.type.equals("renren")) {
            url = "http://www.renren.com/" + register.mobile + "/profile";
            typeUrl = "rr";
            ssoNNick = "rrnick";
        }
        else if (register.type.equals("douban")) {
            url = "http://www.douban.com/people/" + register.mobile;
            typeUrl = "douban";
            ssoNNick = "dbnick";
        }
        
        // The progress bar stays up until the request's callback closes it, whatever the outcome.
        startProgressBar( "登录中...", new Thread(), true);
        // 请求数据
        Ion.with( getApplicationContext(), "http://mobile.app-service.example/api/user_add" )
                .setMultipartParameter( "mobile", register.mobile )
                .setMultipartParameter( "password", MD5Util.getMD5String( register.password ) )
                .setMultipartParameter( "nick", register.nick )
                .setMultipartParameter( "sex", "-1" )
                .setMultipartParameter( "ooxx", "-1" )
                .setMultipartParameter( "stat", "-1" )
                .setMultipartParameter( "type", register.type )
                .setMultipartParameter( "img", register.img )
                .setMultipartParameter( typeUrl, url)
                .setMultipartParameter( ssoNNick, register.nick)
                .asJsonObject()
                .setCallback( new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // It is closed first so that it disappears on success, failure and error
                        // alike. A null result, such as after a network error, shows nothing
                        // further.
                        closeProgressBar();
                        
                        if( result != null ) {
                            // The server signals success with code 200, and msg then holds the
                            // auth value stored under Member-Login-Auth. Any other code shows the
                            // failure toast.
                            int code = result.get( "code" ).getAsInt();
                            if( code == 200 ) {
                                String auth = result.get( "msg" ).getAsString();
                                
                                // 清空即将登录的其他第三方账号授权
                                // 判断是否登录不同账号
                                String oldAuth  = PreferencesUtil.getPreferences( "Member-Login-Auth", "" );
                                // A stored auth that differs from the new one means a different
                                // account is signing in. The authorizations for the three other
                                // platforms are removed, keeping only the one just used. When the
                                // auth is unchanged, nothing is removed.
                                if( !oldAuth.equals( auth ) ) {
                                    // 删除其他账号
                                    if (!register.type.equals( "sina" ))
                                        deleteShare( SHARE_MEDIA.SINA );
                                    if (!register.type.equals( "tencent"))
                                        deleteShare( SHARE_MEDIA.TENCENT );
                                    if (!register.type.equals( "renren"))
                                        deleteShare( SHARE_MEDIA.RENREN );
                                    if (!register.type.equals( "douban"))
                                        deleteShare( SHARE_MEDIA.DOUBAN );
                                }
                                // 保存登录身份标识
                                PreferencesUtil.putPreferences( "Member-Login-Auth", auth );
                                // 重新获取用户数据
                                PreferencesUtil.putPreferences( "want-resetdata", true );
                                
                                // 结束当前Activity
                                finish();
                                // 提示登录成功
                                showToast( "登录成功", Toast.LENGTH_SHORT );

                            } else
                                showToast( "登录失败", Toast.LENGTH_SHORT );
                        }
                    }
                });
    }

}
