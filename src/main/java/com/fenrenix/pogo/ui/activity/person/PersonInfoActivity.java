/*
 * Displays a user profile and, for the signed-in user, edits it and manages third-party account
 * bindings. infoType picks the mode: 700001 is the user's own editable profile and 700002 is a
 * read-only view of another user. Data enters through the intent extras into userEntity, and
 * fillUserInfo draws it. Edits come back through onActivityResult or applySelectedValue, change
 * userEntity in place and set infoEdited, and goBack hands both to the caller. Image changes run
 * picker, then camera or gallery, then crop, then uploadImage; WeChat binding runs
 * requestWeixinLogin, then onReceiveBroadcast, then requestAsync.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.a.UploadManager;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.CropUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.cwb.act.CascadeMasterActivity;
import com.fenrenix.pogo.entity.CommonDialogSelectEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;
import com.fenrenix.pogo.ui.activity.time.CameraOrGifActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.util.UriUtil;
import com.fenrenix.pogo.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMInfoAgent;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One activity serves both modes; views are looked up once in initViews and reused by every
 * refresh, so initViews must run before initData or any fill method.
 */
public class PersonInfoActivity extends  BaseActivity implements View.OnClickListener {

    private ImageView sextoImage;
    private LinearLayout stateLayout;
    private TextView stateText;
    private ImageView stateImage;
    private LinearLayout cityLayout;
    private TextView cityText;
    private LinearLayout starLayout;
    TextView starText;
    private LinearLayout hobbyLayout;
    private TextView hobbyText;
    private LinearLayout introLayout;
    private TextView introText;
    private LinearLayout bindingContainer;
    /**
     * Last text returned by an edit screen; it is overwritten on every edit result and read only
     * inside the case that set it.
     */
    private String pendingInfo;
    /**
     * Output file for the crop screen, chosen before the crop starts and read again when result
     * 4005 arrives, so it must not change between those two steps.
     */
    private String photoPath;
    private String targetUid;

    /**
     * Static, so every instance shares it; a new value replaces the old one each time a WeChat
     * bind starts.
     */
    public static String loginState;

    private String currentUserId;
    /**
     * Becomes true after any field edit, whether or not the value changed, and is returned to the
     * caller as the edit_info extra.
     */
    boolean infoEdited;
    private LinearLayout selfLayout;
    private ImageView ponumImage;
    private TextView ponumText;
    /**
     * Profile links for the four platforms; an empty or null value makes openUrl do nothing, which
     * is how unbound platforms stay inert.
     */
    String sinaUrl;
    String tencentUrl;
    String renrenUrl;
    String doubanUrl;
    /**
     * Edited in place by every edit path and returned whole in goBack.
     */
    public UserEntity userEntity;
    private View personInfoLayout;
    private TextView headTitle;
    private TextView headInfo;
    private ImageView headImage;
    private ImageView womanIcon;
    private ImageView manIcon;
    private TextView headCity;
    private LinearLayout headImgLayout;
    private LinearLayout backgroundLayout;
    private LinearLayout nickLayout;
    private TextView nickText;
    private LinearLayout signLayout;
    private TextView signText;
    private RelativeLayout lineaLayout;
    private LinearLayout sexLayout;
    private TextView sexText;
    private ImageView sexImage;
    private LinearLayout sextoLayout;
    private TextView sextoText;
    /**
     * 700001 means the own editable profile (the default when the extra is missing) and 700002
     * means someone else's read-only profile.
     */
    private int infoType=700001;
    /**
     * Rows for buildBindingList; even positions (0, 2, 4) and odd positions (1, 3) get different
     * row layouts.
     */
    private String[] shareLabels={"新浪微博:","豆瓣:","腾讯微博:","人人:","手机:"};
    private String[] zodiacSigns = {"水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","魔羯座"}; //星座数组
    /**
     * Square crop size, reset before each crop: 114 for the head image and 640 for the background.
     */
    private int imageSize = 310;    //拍照后 裁剪的大小
    /**
     * Set to the legacy gallery code (4002 or 4004) once a crop starts, on both the old and the
     * new gallery paths.
     */
    private int pendingRequest = 0;  //最近一次相册请求的请求码
    /**
     * Travels with the upload into ImageUploadCallback, so the upload result can tell a head image
     * from a background and a gallery pick from a camera shot.
     */
    private int imageType = 1;      //头像: 相册 1 拍照 2; 背景: 相册 3 拍照 4

    private TextView sinaBindText = null;
    private TextView weixinBindText = null;
    private Button weixinBindButton = null;
    private LinearLayout sinaBindLayout = null;
    private Button sinaBindButton = null;
    private TextView qqBindText = null;
    private LinearLayout qqBindLayout = null;
    private Button qqBindButton = null;
    private TextView doubanBindText = null;
    private LinearLayout doubanBindLayout = null;
    private Button doubanBindButton = null;
    private TextView renrenBindText = null;
    private LinearLayout renrenBindLayout = null;
    private Button renrenBindButton = null;
    private LinearLayout otherLayout = null;
    private LinearLayout sinaOtherLayout = null;
    private View sinaOtherLine = null;
    private TextView sinaOtherText = null;
    private LinearLayout tencentOtherLayout = null;
    private View tencentOtherLine = null;
    private TextView tencentOtherText = null;
    private LinearLayout doubanOtherLayout = null;
    private View doubanOtherLine = null;
    private TextView doubanOtherText = null;
    private LinearLayout renrenOtherLayout = null;
    private TextView renrenOtherText = null;

    /**
     * The handler is built with a reference to this activity.
     */
    Handler handler = new WeChatHandler(this);


    /**
     * Creates the session folder on every start so crop outputs always have a directory to land
     * in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personinfo);
        ensureSessionDir();
    }

    private void ensureSessionDir() {
        // Both the crop and the timestamped file names below build their paths under this folder,
        // so the string must stay in step with them.
        File sessionDir = new File(NewPogo.rootDir + "/session/");
        if (!sessionDir.exists()) new File(NewPogo.rootDir + "/session/").mkdirs();
    }

    @Override
    protected void initTitle() {

        // Back in the title bar goes through ActionClickListener, while the hardware back key is
        // handled in onKeyDown.
        showLeftButton(new ActionClickListener(this));
        setTitle(getResources().getString(R.string.act_personinfo_myinfo));

    }

    @Override
    protected void initViews() {

        // Missing extras fall back to the defaults: an empty user id and own-profile mode.
        currentUserId = PrefsUtils.get("user_id", "");
        infoType= getIntent().getIntExtra("info_key", 700001);
        // userEntity can be null if the caller sent no entity; every later use is guarded by
        // JsonUtil.isEmpty or happens only after a user click.
        userEntity = (UserEntity) getIntent().getSerializableExtra("entity_key");
        if(!JsonUtil.isEmpty(userEntity))  targetUid=userEntity.uid;

        personInfoLayout = findViewById(R.id.layout_common_personinfo);

        headTitle = (TextView) findViewById(R.id.tv_act_personinfo_headtitle);
        headInfo = (TextView) findViewById(R.id.tv_act_personinfo_headinfo);
        headImage = (ImageView) findViewById(R.id.iv_act_personinfo_img);
        womanIcon = (ImageView) findViewById(R.id.iv_actpsinfo_sex_woman);
        manIcon = (ImageView) findViewById(R.id.iv_actpsinfo_sex_man);
        ponumImage = (ImageView) findViewById(R.id.iv_act_ponum_img);
        headCity = (TextView) findViewById(R.id.tv_act_personinfo_city);
        headImgLayout = (LinearLayout) findViewById(R.id.ll_actps_headimg);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_actps_bk);
        nickLayout = (LinearLayout) findViewById(R.id.ll_actps_nick);
        nickText = (TextView) findViewById(R.id.tv_actps_nick);
        signLayout = (LinearLayout) findViewById(R.id.ll_actps_sign);
        signText = (TextView) findViewById(R.id.tv_actps_sign);
        lineaLayout = (RelativeLayout) findViewById(R.id.rl_actps_linea);
        sexLayout = (LinearLayout) findViewById(R.id.ll_actps_sex);
        sexText = (TextView) findViewById(R.id.tv_actps_sex);
        sexImage = (ImageView) findViewById(R.id.iv_actps_sex);
        sextoLayout = (LinearLayout) findViewById(R.id.ll_actps_sexto);
        sextoText = (TextView) findViewById(R.id.tv_actps_sexto);
        sextoImage = (ImageView) findViewById(R.id.iv_actps_sexto);
        stateLayout = (LinearLayout) findViewById(R.id.ll_actps_state);
        stateText = (TextView) findViewById(R.id.tv_actps_state);
        stateImage = (ImageView) findViewById(R.id.iv_actps_state);
        cityLayout = (LinearLayout) findViewById(R.id.ll_actps_city);
        cityText = (TextView) findViewById(R.id.tv_actps_city);
        starLayout = (LinearLayout) findViewById(R.id.ll_actps_star);
        starText = (TextView) findViewById(R.id.tv_actps_star);
        hobbyLayout = (LinearLayout) findViewById(R.id.ll_actps_hobby);
        hobbyText = (TextView) findViewById(R.id.tv_actps_hobby);
        introLayout = (LinearLayout) findViewById(R.id.ll_actps_inro);
        introText = (TextView) findViewById(R.id.tv_actps_inro);
        bindingContainer = (LinearLayout) findViewById(R.id.ll_actps_bd);

        selfLayout = (LinearLayout) findViewById(R.id.layout5);


        sinaBindText = (TextView)findViewById(R.id.txt_sina_per);
        weixinBindText = (TextView) findViewById(R.id.txt_weixin);
        sinaBindLayout = (LinearLayout) findViewById(R.id.btn_bind_sina_per_layout);
        sinaBindButton = (Button) findViewById(R.id.btn_bind_sina_per);
        weixinBindButton = (Button) findViewById(R.id.btn_bind_weixin_per);
        qqBindText = (TextView) findViewById(R.id.txt_qq_per);
        qqBindLayout = (LinearLayout) findViewById(R.id.btn_bind_qq_per_layout);
        qqBindButton = (Button) findViewById(R.id.btn_bind_qq_per);
        doubanBindText = (TextView) findViewById(R.id.txt_bean_per);
        doubanBindLayout = (LinearLayout) findViewById(R.id.btn_bind_bean_per_layout);
        doubanBindButton = (Button) findViewById(R.id.btn_bind_bean_per);
        renrenBindText = (TextView) findViewById(R.id.txt_people_per);
        renrenBindLayout = (LinearLayout) findViewById(R.id.btn_bind_people_per_layout);
        renrenBindButton = (Button) findViewById(R.id.btn_bind_people_per);

        otherLayout = (LinearLayout) findViewById(R.id.layout3_other);

        sinaOtherLayout = (LinearLayout) findViewById(R.id.txt_sina_other_layout);
        sinaOtherLine = (View) findViewById(R.id.txt_sina_other_layout_line);
        sinaOtherText = (TextView) findViewById(R.id.txt_sina_other);
        ponumText = (TextView) findViewById(R.id.tv_po_num);
        tencentOtherLayout = (LinearLayout) findViewById(R.id.txt_tencent_other_layout);
        tencentOtherLine = (View) findViewById(R.id.txt_tencent_other_layout_line);
        tencentOtherText = (TextView) findViewById(R.id.txt_tencent_other);
        doubanOtherLayout = (LinearLayout) findViewById(R.id.txt_bean_other_layout);
        doubanOtherLine = (View) findViewById(R.id.txt_bean_other_layout_line);
        doubanOtherText = (TextView) findViewById(R.id.txt_bean_other);
        renrenOtherLayout = (LinearLayout) findViewById(R.id.txt_people_other_layout);
        renrenOtherText = (TextView) findViewById(R.id.txt_people_other);

        // Other-user mode hides the editable section, the header block and the image and
        // background rows, and shows the read-only links block.
        if(infoType==700002){
            selfLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.VISIBLE);

            personInfoLayout.setVisibility(View.GONE);
            headImgLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            lineaLayout.setVisibility(View.GONE);
        }

        // Only own mode attaches edit listeners, so in other-user mode the field rows and the head
        // image do nothing when tapped.
        if(infoType==700001){
            selfLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.GONE);

            headImage.setOnClickListener(this);
            headImgLayout.setOnClickListener(this);
            backgroundLayout.setOnClickListener(this);
            nickLayout.setOnClickListener(this);
            signLayout.setOnClickListener(this);
            sexLayout.setOnClickListener(this);
            sextoLayout.setOnClickListener(this);
            stateLayout.setOnClickListener(this);
            cityLayout.setOnClickListener(this);
            starLayout.setOnClickListener(this);
            hobbyLayout.setOnClickListener(this);
            introLayout.setOnClickListener(this);

        }

    }

    @Override
    protected void initData() {

        // Binding and link listeners are attached in both modes; the section a mode hides is GONE,
        // so its listeners never fire.
        sinaBindLayout.setOnClickListener(this);
        sinaBindButton.setOnClickListener(this);
        weixinBindButton.setOnClickListener(this);
        qqBindLayout.setOnClickListener(this);
        qqBindButton.setOnClickListener(this);
        doubanBindLayout.setOnClickListener(this);
        doubanBindButton.setOnClickListener(this);
        renrenBindLayout.setOnClickListener(this);
        renrenBindButton.setOnClickListener(this);
        sinaOtherLayout.setOnClickListener(this);
        tencentOtherLayout.setOnClickListener(this);
        doubanOtherLayout.setOnClickListener(this);
        renrenOtherLayout.setOnClickListener(this);

        // Runs last, after all listeners are in place, so the first draw already reflects the
        // entity from the intent.
        refreshUserView();

    }

    @Override
    public void onClick(View v) {

        Intent infoIntent;
        switch (v.getId()){
            case R.id.ll_actps_headimg://修改头像
                // Tag 42 marks the head image and 43 the background; launchCamera and
                // pickFromGallery switch on these same tags to choose their request codes.
                showImagePicker(false, 42, -1);
            break;
            case R.id.ll_actps_bk://修改背景图
                showImagePicker(false, 43, -1);
            break;
            case R.id.ll_actps_nick://昵称
                infoIntent = new Intent(this, InputActivity.class);
                infoIntent.putExtra("gain_txt", userEntity.nick);
                // input_length caps the text: 9 for nick, 34 for sign, 300 for hobby, 100 for
                // intro; the results return under 5004, 5005, 5002 and 5003.
                infoIntent.putExtra("input_length", 9);//昵称长度
                startActivityForResult(infoIntent, 5004);
                break;
            case R.id.ll_actps_sign://签名
                infoIntent=new Intent(this, InputActivity.class);
                infoIntent.putExtra("gain_txt", userEntity.sign);
                infoIntent.putExtra("input_length", 34);//签名长度
                startActivityForResult(infoIntent, 5005);
                break;
            case R.id.ll_actps_sex://性别
                CommonDialogSelectEntity sexEnity = new CommonDialogSelectEntity("男", "女", "", "取消");
                // Request codes 31, 32 and 33 choose the branch in applySelectedValue, and the
                // option labels here must match the strings compared there.
                showSelectDialog(sexEnity, 31);
                break;
            case R.id.ll_actps_sexto://性取向
                CommonDialogSelectEntity sextoEnity = new CommonDialogSelectEntity("男", "女", "没想好", "取消");
                showSelectDialog(sextoEnity, 32);
                break;
            case R.id.ll_actps_state://状态
                CommonDialogSelectEntity stateEntity = new CommonDialogSelectEntity("单着", "双着", "别提了", "取消");
                showSelectDialog(stateEntity, 33);
                break;
            case R.id.ll_actps_city://城市
                Intent intent = new Intent(this, CascadeMasterActivity.class);
                // The city picker's answer is recognized by result code 20 in onActivityResult,
                // not by this request code.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_actps_star://星座
                DialogHelper2.getInstance().showChooseListDialog(this, zodiacSigns, new StarSelectCallback(this));
                break;
            case R.id.ll_actps_hobby://兴趣爱好
                infoIntent = new Intent(this, InputActivity.class);
                infoIntent.putExtra("gain_txt", userEntity.like);
                infoIntent.putExtra("input_length", 300);//兴趣爱好长度
                startActivityForResult(infoIntent, 5002);
                break;
            case R.id.ll_actps_inro:
                infoIntent = new Intent(this, InputActivity.class);
                infoIntent.putExtra("gain_txt", userEntity.intro);
                infoIntent.putExtra("input_length", 100);//个人简介长度
                startActivityForResult(infoIntent, 5003);
                break;
	
	    // A button labelled 已绑定 marks the platform the account logged in with; tapping it does
	    // nothing, and any other label starts a bind or unbind.
	    case R.id.btn_bind_weixin_per:
            if(weixinBindButton.getText().toString().equals("已绑定")){
            }
            else{
                bindWeixin();
            }
            break;
            // Tapping the row rather than its button opens the stored profile link, if there is
            // one.
            case R.id.btn_bind_sina_per_layout:
                openUrl(sinaUrl);
                break;
            case R.id.btn_bind_sina_per:
                if(sinaBindButton.getText().toString().equals("已绑定")){
                }
                else{
                    bindSina();
                }
                break;
            case R.id.btn_bind_qq_per_layout:
                openUrl(tencentUrl);
                break;
            case R.id.btn_bind_qq_per:
                if(qqBindButton.getText().toString().equals("已绑定")){
                }
                else{
                    bindQq();
                }
                break;
            case R.id.btn_bind_bean_per_layout:
                openUrl(doubanUrl);
                break;
            case R.id.btn_bind_bean_per:
                if(doubanBindButton.getText().toString().equals("已绑定")){
                }
                else{
                    bindDouban();
                }
                break;
            case R.id.btn_bind_people_per_layout:
                openUrl(renrenUrl);
                break;
            case R.id.btn_bind_people_per:
                if(renrenBindButton.getText().toString().equals("已绑定")){
                }
                else{
                    bindRenren();
                }
                break;
            case R.id.txt_sina_other_layout:
                openUrl(sinaUrl);
                break;
            case R.id.txt_tencent_other_layout:
                openUrl(tencentUrl);
                break;
            case R.id.txt_bean_other_layout:
                openUrl(doubanUrl);
                break;
            case R.id.txt_people_other_layout:
                openUrl(renrenUrl);
                break;
	    // Opens the full-size image only when the user has an image URL.
	    case R.id.iv_act_personinfo_img:
                if(!JsonUtil.isEmpty(userEntity.img)){
		        Intent msgIntent =new Intent(this,ImageActivity.class);
		        msgIntent.putExtra("action_img_url", userEntity.img);
		        startActivity(msgIntent);
                }
            break;
        }


    }




    /**
     * Null or empty links are ignored; NEW_TASK lets the view intent start even from a
     * non-activity context.
     */
    private void openUrl(String url) {
        if(url!=null&&url.length()!=0) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
    }

    /**
     * Requests profile data for an authorized platform; the listener is given the platform so it
     * knows which row to update.
     */
    void fetchPlatformInfo(SHARE_MEDIA platform) {
        // 获取相关授权信息
        socialService.getPlatformInfo(this, platform, new ShareAuthInfoListener(this, platform));
    }

    private void bindWeixin(){
        requestWeixinLogin();
    }
    private void bindSina() {
        oauthPlatform(SHARE_MEDIA.SINA);
    }

    private void bindQq() {
        oauthPlatform(SHARE_MEDIA.TENCENT);
    }

    private void bindDouban() {
        oauthPlatform(SHARE_MEDIA.DOUBAN);
    }

    private void bindRenren() {
        oauthPlatform(SHARE_MEDIA.RENREN);
    }


    /**
     * Toggles authorization: an already authorized platform gets a confirm-to-revoke dialog, and
     * any other platform starts OAuth verification.
     */
    private void oauthPlatform(SHARE_MEDIA platform) {
        if (UMInfoAgent.isOauthed(getApplicationContext(), platform)) {
            DialogInfoEntity entity = new DialogInfoEntity("提示", "确定取消授权吗？");
            DialogHelper2 dialog = DialogHelper2.getInstance();
            dialog.showDialogInfo(this, entity, new OauthRevokeCallback(this, platform));
        } else {
            // 对平台进行授权
            socialService.doOauthVerify(this, platform, new ShareAuthListener(this));
        }
    }


    /**
     * Must be called with SINA, TENCENT, DOUBAN or RENREN, the only values that pick a button and
     * label; the stored platform nick is shown only while that platform is authorized.
     */
    void refreshBindState(SHARE_MEDIA platform) {
        String platformUserName = null;
        Button bindButton = null;
        TextView bindNickName = null;

        if (platform.equals(SHARE_MEDIA.SINA)) {
            platformUserName = userEntity.wbnick;
            bindButton = sinaBindButton;
            bindNickName=sinaBindText;

        } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
            platformUserName = userEntity.qqnick;
            bindButton = qqBindButton;
            bindNickName=qqBindText;

        } else if (platform.equals(SHARE_MEDIA.DOUBAN)) {
            platformUserName = userEntity.dbnick;
            bindButton = doubanBindButton;
            bindNickName=doubanBindText;

        } else if (platform.equals(SHARE_MEDIA.RENREN)) {
            platformUserName = userEntity.rrnick;
            bindButton = renrenBindButton;
            bindNickName=renrenBindText;
       }

        if (UMInfoAgent.isOauthed(getApplicationContext(), platform)) {
            bindNickName.setText(platformUserName);
            bindButton.setText(R.string.activity_personal_info_btn_unbind);
        } else {
            bindNickName.setText("");
            bindButton.setText(R.string.activity_personal_info_btn_bind);
        }
        // All four links are recomputed on every call from the current authorization state, so the
        // last of fillUserInfo's four calls leaves the same result as the first.
        if(UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.SINA))
            sinaUrl=userEntity.weibo;
        else
            sinaUrl="";
        if(UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.TENCENT))
            tencentUrl=userEntity.qq;
        else
            tencentUrl="";
        if(UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.RENREN))
            renrenUrl=userEntity.rr;
        else
            renrenUrl="";
        if(UMInfoAgent.isOauthed(getApplicationContext(), SHARE_MEDIA.DOUBAN))
            doubanUrl=userEntity.douban;
        else
            doubanUrl="";
        // Runs after the authorize labels are set, so the login platform's button ends up
        // invisible and labelled 已绑定 whatever its OAuth state.
        if("sina".equals(userEntity.type)){
            sinaBindButton.setText("已绑定");
            sinaBindButton.setVisibility(View.INVISIBLE);
        }
        if("tencent".equals(userEntity.type)){
            qqBindButton.setText("已绑定");
            qqBindButton.setVisibility(View.INVISIBLE);
        }
        if("douban".equals(userEntity.type)){
            doubanBindButton.setText("已绑定");
            doubanBindButton.setVisibility(View.INVISIBLE);
        }
        if("renren".equals(userEntity.type)){
            renrenBindButton.setText("已绑定");
            renrenBindButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Sends one field as a multipart POST along with the stored auth token; the server answer goes
     * to PersonInfoCallback.
     */
    void updateUserField(String field, String value){
        String auth = PrefsUtils.get("key-user-auth", "");
        com.koushikdutta.ion.Ion.with(getApplicationContext(), "http://mobile.showapp.example/api3/user_update")
                .setMultipartParameter(field, value)
                .setMultipartParameter("auth", auth)
                .asJsonObject()
                .setCallback(new PersonInfoCallback(this));
    }

    /**
     * Uses only the first two entries of each array, so both need at least two elements; its
     * answer goes to a different callback than updateUserField.
     */
    void updateUserFields(String[] arrField, String[] arrValue){

        String auth = PrefsUtils.get("key-user-auth", "");


        Ion.with(getApplicationContext(), "http://mobile.showapp.example/api3/user_update")
                .setMultipartParameter(arrField[0], arrValue[0])
                .setMultipartParameter(arrField[1], arrValue[1])
                .setMultipartParameter("auth", auth)
                .asJsonObject()
                .setCallback(new PersonInfoRefreshCallback(this));
    }


    //Get user info
    final void loadUserInfo() {
        // The value stored under key-user-auth is what gets passed as the user argument here.
        String userId = PrefsUtils.get("key-user-auth","");
        PogoApi.getInstance().userInfo(this, userId, "", new UserInfoCallback(this));
    }






    /**
     * Skips drawing entirely when there is no entity, leaving the layout's default texts in place.
     */
    void refreshUserView(){

        if (!JsonUtil.isEmpty(userEntity)) {
            fillUserInfo(userEntity);
        }

    }

    void fillUserInfo(UserEntity userEntity){
        // The field is assigned first so that methods called from here, such as refreshBindState,
        // read the new entity.
        this.userEntity=userEntity;
        // The binding rows are rebuilt on every fill; buildBindingList clears the old ones first,
        // so repeated fills don't stack rows.
        buildBindingList(shareLabels);

        if(!JsonUtil.isEmpty(userEntity)){
            ponumText.setText(userEntity.mark);
            // The header city is cut to four characters: 上海市浦东新区 shows as 上海市浦, while 北京 stays 北京;
            // a null or empty city shows blank.
            headCity.setText(JsonUtil.isEmpty(userEntity.city)?"":userEntity.city.substring(0, userEntity.city.length()>4?4:userEntity.city.length()));
            headTitle.setText(userEntity.nick);
            headInfo.setText(userEntity.sign);
            nickText.setText(userEntity.nick);
            signText.setText(userEntity.sign);

            ImageLoader.getInstance().displayOptional(headImage, userEntity.img, R.drawable.common_user_icon_round, 114, true);
            ImageLoader.getInstance().displayOptional(ponumImage, userEntity.img, R.drawable.common_user_icon_round, 65, true);
            // sex 1 is male and 0 is female; any other value leaves the icons and sex text as they
            // were before this call.
            if (userEntity.sex == 1) {
                womanIcon.setVisibility(View.GONE);
                manIcon.setVisibility(View.VISIBLE);
                sexText.setText("男");
                ImageLoader.getInstance().displayOptional(headImage, userEntity.img, R.drawable.common_user_icon_round, 114, true);

            } else if (userEntity.sex == 0) {
                womanIcon.setVisibility(View.VISIBLE);
                manIcon.setVisibility(View.GONE);
                sexText.setText("女");
                ImageLoader.getInstance().displayOptional(headImage, userEntity.img, R.drawable.common_user_icon_round, 114, true);
            }

            // ooxx and stat both use 0 and 1 for the two named options; every other value,
            // including the 2 set by applySelectedValue, shows the third label.
            if (userEntity.ooxx == 1) {
                sextoText.setText("男");
            } else if (userEntity.ooxx == 0) {
                sextoText.setText("女");
            } else {
                sextoText.setText("没想好");
            }

            if (userEntity.stat == 1) {
                stateText.setText("双着");
            } else if (userEntity.stat == 0) {
                stateText.setText("单着");
            } else {
                stateText.setText("别提了");
            }

            cityText.setText(userEntity.city);
            starText.setText(userEntity.star);
            hobbyText.setText(userEntity.like);
            introText.setText(userEntity.intro);

            // Own mode refreshes the binding buttons; other-user mode shows only the platforms
            // that have a link and hides the rest.
            if(infoType==700001){

                sexImage.setVisibility(View.VISIBLE);
                sextoImage.setVisibility(View.VISIBLE);
                stateImage.setVisibility(View.VISIBLE);
                refreshBindState(SHARE_MEDIA.SINA);
                refreshBindState(SHARE_MEDIA.TENCENT);
                refreshBindState(SHARE_MEDIA.DOUBAN);
                refreshBindState(SHARE_MEDIA.RENREN);
                fillWeixinInfo(userEntity);
                }else {
                     sexImage.setVisibility(View.GONE);
                     sextoImage.setVisibility(View.GONE);
                     stateImage.setVisibility(View.GONE);
                     if(userEntity.weibo!=null&&userEntity.weibo.length()>0) {
                         sinaOtherText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_name_font));
                         sinaOtherText.setText(""+userEntity.wbnick);
                         sinaUrl=userEntity.weibo;
                     }else {
                         sinaOtherLayout.setVisibility(View.GONE);
                         sinaOtherLine.setVisibility(View.GONE);
                     }
                     if(userEntity.qq!=null&&userEntity.qq.length()>0) {
                         tencentOtherText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_name_font));
                         tencentOtherText.setText(""+userEntity.qqnick);
                         tencentUrl=userEntity.qq;
                     }else {
                         tencentOtherLayout.setVisibility(View.GONE);
                         tencentOtherLine.setVisibility(View.GONE);
                     }
                     if(userEntity.douban!=null&&userEntity.douban.length()>0) {
                         doubanOtherText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_name_font));
                         doubanOtherText.setText(""+userEntity.dbnick);
                         doubanUrl=userEntity.douban;
                     }else {
                         doubanOtherLayout.setVisibility(View.GONE);
                         doubanOtherLine.setVisibility(View.GONE);
                     }
                     if(userEntity.rr!=null&&userEntity.rr.length()>0) {
                         renrenOtherText.setTextColor(getResources().getColor(R.color.item_main_tl_txt_name_font));
                         renrenOtherText.setText(""+userEntity.rrnick);
                         renrenUrl=userEntity.rr;
                     }else {
                         renrenOtherLayout.setVisibility(View.GONE);
                     }
                     // The whole links block disappears only when all four rows are hidden; renren
                     // has no divider line to hide.
                     if(sinaOtherLayout.getVisibility()==View.GONE
                             &&tencentOtherLayout.getVisibility()==View.GONE
                             &&doubanOtherLayout.getVisibility()==View.GONE
                             &&renrenOtherLayout.getVisibility()==View.GONE)
                            otherLayout.setVisibility(View.GONE);
                }



        }
    }

    /**
     * An empty wxnick shows the bind label, and a non-empty one shows the nick with the unbind
     * label; a WeChat login then overrides both with a hidden 已绑定 button.
     */
    private void fillWeixinInfo(UserEntity userInfo) {
        if(JsonUtil.isEmpty(userInfo.wxnick)){
            weixinBindText.setText("");
            weixinBindButton.setText(R.string.activity_personal_info_btn_bind);
        }
        else {
            weixinBindText.setText(userInfo.wxnick);
            weixinBindButton.setText(R.string.activity_personal_info_btn_unbind);
        }
        if("weixin".equals(userInfo.type)){
            weixinBindButton.setText("已绑定");
            weixinBindButton.setVisibility(View.INVISIBLE);
        }
    }






    /**
     * The length test touches the array before the null test does, so a null list fails on that
     * test.
     */
    private void buildBindingList(String[] labelList){
        if(labelList.length>0 && labelList!=null){
            bindingContainer.removeAllViews();
            // Worked through the five shareLabels: indexes 0, 2 and 4 get the settings-style row
            // and are added only in own mode, while 1 and 3 get the name row and are always added,
            // so own mode shows 5 rows and other-user mode shows 2.
            for(int i=0;i<labelList.length;i++){
                View view = View.inflate(this, R.layout.item_bangding, null);
                ViewUtil.scaleView(view, NewPogo.screenWidthScale);
                TextView label = (TextView)view.findViewById(R.id.tv_bangding_name);
                LinearLayout psNameLayout = (LinearLayout)view.findViewById(R.id.ll_bangding_psname);
                TextView psName = (TextView)view.findViewById(R.id.tv_bangding_psname);
                LinearLayout setLayout = (LinearLayout)view.findViewById(R.id.ll_bangding_set);
                TextView setTextView = (TextView)view.findViewById(R.id.tv_bangding_set);
                ImageView logoImage = (ImageView)view.findViewById(R.id.iv_logo_bangding);
                label.setText(labelList[i]);
                if(i % 2 ==0){
                    psNameLayout.setVisibility(View.GONE);
                    setLayout.setVisibility(View.VISIBLE);
                    // The index stored as the tag is how the click listener tells the rows apart.
                    setTextView.setTag(Integer.valueOf(i));
                    setTextView.setOnClickListener(new LogTagClickListener(this));
                    if(infoType==700001)
                        bindingContainer.addView(view);//如果是查看别人的，那么就取消了自定义布局
                }else{
                    setLayout.setVisibility(View.GONE);
                    psNameLayout.setVisibility(View.VISIBLE);
                    psName.setText("David");
                    // Odd rows always stay in the list, but only own mode makes them clickable and
                    // shows the logo.
                    if(infoType==700001) {
                        logoImage.setVisibility(View.VISIBLE);
                        view.setTag(Integer.valueOf(i));
                        view.setOnClickListener(new LogTagClickListenerAlt(this));
                    }

                    bindingContainer.addView(view);

                }

            }
        }

    }


    //show image picker paramater0:ismore  param1: requesttag param2:option
    private void showImagePicker(boolean param0, int param1, int param2) {
        DialogHelper2.getInstance().showItemMenuDialog(this, param0, param1, param2, new PickerSelectListener(this));
    }

    void onImageSelected(int requestCode, int index){
        switch (requestCode){
            case 42://个人头像
                break;
            case 43://个人背景
                break;
        }

    }



    //用户拍照 的结果退出
    void launchCamera(int parameter) {
        int requestCode = 0;
        switch (parameter){
            case 42:
                requestCode = 40001;
                break;
            case 43:
                requestCode = 40003;
                break;
        }

        Intent intent = new Intent(this, CameraOrGifActivity.class);
        intent.putExtra("from", "ChatActivity");
        intent.putExtra("camera-intent", false);
        startActivityForResult(intent, requestCode);

    }

    //获取相册的结果
    void pickFromGallery(int parameter) {
        int pickRequestCode = 0;//安卓系统版本小于4.4
        int requestCode = 0;//安卓系统版本 4.4或者大于
        switch (parameter){
            case 42://个人头像
                pickRequestCode = 4002;
                requestCode = 12003;
                break;
            case 43://个人背景
                pickRequestCode = 4004;
                requestCode = 12005;
        }
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.addCategory(Intent.CATEGORY_OPENABLE);
        intent2.setType("image/*");

        // On API 19 and later the intent is sent straight out with the 12xxx code; earlier
        // versions wrap it in a chooser and use the 4xxx code.
        if(android.os.Build.VERSION.SDK_INT >= 19){
            startActivityForResult(intent2, requestCode);
            LogUtils.debug("SDK_INT", "shi");
        }else{
            startActivityForResult(Intent.createChooser(intent2, null), pickRequestCode);
        }

    }

    //切图
    private void cropImage(Uri source,Uri crop,int outPut,int requestTag){

        startActivityForResult(CropUtil.buildCropIntent(source, crop, outPut), requestTag);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The city picker's result code 20 is not RESULT_OK, so it is handled first; the check
        // below then hands it to super and returns, and data must be non-null for this branch.
        if(resultCode==20){
            String cityStr = data.getExtras().getString("result_city_name");
            cityText.setText(cityStr);
            if(!JsonUtil.isEmpty(cityStr))
                userEntity.city=cityStr;
            else
                ToastUtil.showToast("修改后内容为空");
            infoEdited = true;
        }


        // Cancelled or failed results for every other request go straight to super with no change
        // to the profile.
        if(resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return ;
        }

        String pathHead="";//本地相册选择了头像
        String pathBackground="";//本地相册选择了背景
        switch(requestCode){
            // Legacy gallery pick for the head image: it crops to 114 into a new timestamped file,
            // then continues under 4005.
            case 4002:
                imageSize = 114;
                photoPath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                Uri mCrop = Uri.fromFile(new File(photoPath));//切图界面退出后图片的保存地址
                cropImage(data.getData(), mCrop, imageSize, 4005);
                pendingRequest = requestCode;
                imageType = 1;
                break;
            // Newer gallery pick for the head image. A document URI that UriUtil resolves to a
            // path stops here with a toast, and only an unresolved or non-document URI goes on to
            // the crop.
            case 12003:
                pathHead="";
                imageSize = 114;
                Uri uri = data.getData();
                boolean isDocumentUri = DocumentsContract.isDocumentUri(this, uri);
                if(isDocumentUri) {
                    pathHead = UriUtil.getPath(this, uri);
                }

                imageType = 1;

                if (JsonUtil.isEmpty(pathHead)) {//如果是本地相册的图片 pathHead 是为空的，我就可以用切头像的表现
                    photoPath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                    Uri mCrop2 = Uri.fromFile(new File(photoPath));//切图界面退出后图片的保存地址
                    cropImage(data.getData(),mCrop2,imageSize,4005);
                    // Records the legacy code so both head-image paths leave the same
                    // pendingRequest behind.
                    pendingRequest=4002;
                    imageType=1;
                }else{
                    ToastUtil.showToast("请使用本地相册...");
                }
                LogUtils.debug("返回的结果是", "==path_head==" + pathHead + "==isDocumentUri==" + isDocumentUri +"==type==" + imageType);

                break;
            // Legacy gallery pick for the background: the same as 4002 but cropped to 640, with
            // type 3.
            case 4004:
                imageSize = 640;
                photoPath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                Uri mCrop21 = Uri.fromFile(new File(photoPath));//切图界面退出后图片的保存地址
                cropImage(data.getData(), mCrop21, imageSize, 4005);
                pendingRequest = requestCode;
                imageType = 3;
                break;
            // Newer gallery pick for the background; a resolvable document path is refused with a
            // toast, exactly as in 12003.
            case 12005:
                pathBackground="";
                imageSize = 640;
                Uri uriBack = data.getData();
                boolean isDocumentUri2 = DocumentsContract.isDocumentUri(this, uriBack);
                if(isDocumentUri2) {
                    pathBackground= UriUtil.getPath(this, uriBack);
                }
                imageType = 3;

                if(JsonUtil.isEmpty(pathBackground)) {
                    photoPath = NewPogo.rootDir + "/session/" + new Date().getTime() + ".jpg";
                    Uri mCrop3 = Uri.fromFile(new File(photoPath));//切图界面退出后图片的保存地址
                    cropImage(data.getData(), mCrop3, imageSize, 4005);
                    pendingRequest = 4004;
                }else {
                    ToastUtil.showToast("请使用本地相册...");
                }

                LogUtils.debug("返回的结果是", "==path_back==" + pathBackground + "==isDocumentUri==" + isDocumentUri2+"==type==" + imageType);

                break;
            // Uploads the cropped file using the photoPath and imageType that were set when the
            // crop began.
            case 4005:
                Uri crop = Uri.fromFile(new File(photoPath));
                if(crop != null) {
                    uploadImage(photoPath, imageType);
                }
                break;
            // A camera result carries its file path in the pass_data extra and is uploaded as is,
            // with type 2 for the head image or 4 for the background.
            case 40001:
                String headImagePath = data.getStringExtra("pass_data");//拍照后的路徑
                imageType = 2;
                uploadImage(headImagePath,imageType);
                break;
            case 40003:
                //camera take image
                String backgroundPath = data.getStringExtra("pass_data");
                imageType = 4;
                uploadImage(backgroundPath,imageType);
                break;
            // An empty city is still shown in the text view, but the entity keeps its old city and
            // a toast reports the empty input.
            case 5001:
                pendingInfo = data.getStringExtra("ps_info");
                cityText.setText(pendingInfo);
                if(!JsonUtil.isEmpty(pendingInfo))
                    userEntity.city=pendingInfo;
                else
                    ToastUtil.showToast("修改后内容为空");
                infoEdited = true;
                break;

            // Hobby and intro are stored even when empty, unlike nick and sign below.
            case 5002:
                pendingInfo = data.getStringExtra("ps_info");
                hobbyText.setText(pendingInfo);
                userEntity.like=pendingInfo;
                infoEdited = true;
                break;
            case  5003:
                pendingInfo = data.getStringExtra("ps_info");
                introText.setText(pendingInfo);
                userEntity.intro=pendingInfo;
                infoEdited = true;
                break;
            // An empty nick clears the text view but leaves the entity unchanged, and the profile
            // still counts as edited.
            case 5004:
                pendingInfo = data.getStringExtra("ps_info");
                nickText.setText(pendingInfo);
                if(!JsonUtil.isEmpty(pendingInfo))
                    userEntity.nick=pendingInfo;
                infoEdited = true;
                break;
            case 5005:
                pendingInfo = data.getStringExtra("ps_info");
                signText.setText(pendingInfo);
                if(!JsonUtil.isEmpty(pendingInfo))
                    userEntity.sign=pendingInfo;
                infoEdited = true;
                break;

        }
        // Every RESULT_OK result reaches super after the switch, including codes no case handles.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The listener carries the request code and the option entity, so the chosen label comes back
     * to applySelectedValue under the same code.
     */
    private void showSelectDialog(CommonDialogSelectEntity data, int requestCode) {
        DialogHelper2 dialog = DialogHelper2.getInstance();
        dialog.showCommonSelectDialog(this, data, new DialogSelectListener(this, requestCode, data));
    }

    /**
     * Maps a chosen label to the entity's numeric code and then redraws the whole view. For code
     * 31, a label other than 男 or 女 leaves sex unchanged but still marks the profile edited; for
     * 32 and 33, any unnamed label becomes 2.
     */
    void applySelectedValue(int requestCode, String value) {
        switch (requestCode) {
            case 31: // 性别
                if (value.equals("男")) {
                    LogUtils.debug("before=====info-sex", value );
                    userEntity.sex = 1;
                } else if (value.equals("女")) {
                    userEntity.sex = 0;
                }
                infoEdited = true;
                fillUserInfo(userEntity);
                break;

            case 32: // 性取向
                if (value.equals("男")) {
                    userEntity.ooxx = 1;
                } else if (value.equals("女")) {
                    userEntity.ooxx = 0;
                } else {
                    userEntity.ooxx = 2;
                }
                infoEdited = true;
                fillUserInfo(userEntity);
                break;

            case 33: // 状态
                if (value.equals("单着")) {
                    userEntity.stat = 0;
                } else if (value.equals("双着")) {
                    userEntity.stat = 1;
                } else {
                    userEntity.stat = 2;
                }
                infoEdited = true;
                fillUserInfo(userEntity);
                break;
        }

    }

    //回到信息中心
    public void goBack() {
        LogUtils.debug("doback", "returnInfoCenter");
        if (infoType == 700002) {
            finish();
        }
        else {
            if (!JsonUtil.isEmpty(userEntity)) {
                LogUtils.debug("psssssssss execute?", userEntity.sex + "");
                Intent backPersonIntent = new Intent();
                backPersonIntent.putExtra("entity_key", userEntity);
                backPersonIntent.putExtra("edit_info", infoEdited);
                setResult(1098, backPersonIntent);
                LogUtils.debug("doback", "finish");
                finish();
            }
        }

    }

    //根据本地图片上传图片(headImage and backgroundImage)
    public void uploadImage(String filePath,int type) {
        LogUtils.debug("----person--filePath", filePath);

        Map<String, String> params = new HashMap<String, String>();
        String auth = PrefsUtils.get("key-user-auth", "");
        params.put("auth", auth);
        if(JsonUtil.isEmpty(filePath)) ToastUtil.showToast("未找到该图片");
        else {
            showLoadingDialog(R.string.update_ing, true, true, null);//正在修改
            UploadManager.getInstance().upload(getApplicationContext(), "http://mobile.showapp.example/api/upload", filePath, params, new ImageUploadCallback(this,type));
        }
    }

    /**
     * Sends the whole entity in one update call; the callback keeps the entity it was given.
     */
    private void saveUserInfo(UserEntity user) {
        String auth = PrefsUtils.get("key-user-auth", "");

        PogoApi.getInstance().userUpdate(this, auth, user, new UserUpdateCallback(this, user));
    }

    /**
     * Back is consumed and routed to goBack, so the result is set before finishing; returning true
     * keeps the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        boolean isBack = false;

        if(keyCode == KeyEvent.KEYCODE_BACK){
            LogUtils.debug("doback", "savdata");
            goBack();
            isBack = true;
        }else{
            isBack = super.onKeyDown(keyCode, event);
        }

        return isBack;
    }




    /**
     * With no WeChat nick, it listens for the login code broadcast, makes a new state string and
     * opens the WeChat entry screen in mode 2; with a nick, it asks to confirm unbinding.
     */
    private void requestWeixinLogin() {

        if(JsonUtil.isEmpty(userEntity.wxnick)) {
            registerReceiverAction("login-weixin-code-recriver");
            loginState = generateLoginState();

            Intent intent = new Intent(this, WXEntryActivity.class);
            intent.putExtra("login-weixin", 2);
            startActivity(intent);
        }
        else {
            DialogInfoEntity entity = new DialogInfoEntity("提示", "确定取消授权吗？");
            DialogHelper2 dialog = DialogHelper2.getInstance();
            dialog.showDialogInfo(this, entity, new WeChatUnbindCallback(this));
        }
    }

    /**
     * Exchanges the login code for an access token: the request URL carries the app credentials,
     * the code and grant_type authorization_code, and is sent in request mode 1.
     */
    @Override
    protected void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);

        // A null code is appended as the text null, because StringBuffer.append writes null that
        // way.
        String code = intent.getStringExtra("login-weixin-code");

        StringBuffer sb = new StringBuffer("https://api.weixin.qq.com/sns/oauth2/access_token?");
        sb.append("appid=").append("YOUR_WEIXIN_APP_ID");
        sb.append("&secret=").append("YOUR_WEIXIN_APP_SECRET");
        sb.append("&code=").append(code);
        sb.append("&grant_type=").append("authorization_code");
        String getInfoURL = sb.toString();

        requestWeixinToken(getInfoURL);
    }


    public void requestWeixinToken(String url) {
        requestAsync(url, 1);
    }

    /**
     * Only the nickname reaches the server, as the wxnick field; the other copied values stay in
     * the local object, and openId is never set.
     */
    void saveWeixinUser(WXToInfoEntiyy info) {

        WeixinUserInfo userInfo = new WeixinUserInfo();
        userInfo.nickname = info.nickname;
        userInfo.avatarUrl = info.headimgurl;
        userInfo.sex = "" + info.sex;
        userInfo.platform = "weixin";
        updateUserField("wxnick",userInfo.nickname);

    }

    /**
     * Holder for WeChat profile values copied in saveWeixinUser.
     */
    class WeixinUserInfo {

        public String openId;
        public String nickname;
        public String sex;
        public String platform;
        public String avatarUrl;
    }

    /**
     * Builds the user-info request from a token and open id and sends it in request mode 2, so the
     * thread can tell it apart from the token step.
     */
    void fetchWeixinUserInfo(String accessToken, String openId) {
        StringBuffer sb = new StringBuffer("https://api.weixin.qq.com/sns/userinfo?");
        sb.append("access_token=").append(accessToken);
        sb.append("&openid=").append(openId);

        String url = sb.toString();
        requestAsync(url, 2);
    }

    /**
     * Each call starts a new UrlFetchThread, so the network work runs off the calling thread; mode
     * 1 is the token exchange and mode 2 the profile fetch.
     */
    public void requestAsync(String url, int mode) {
        new UrlFetchThread(this, url, mode).start();
    }


    /**
     * Builds a 33-character digit string: 17 digits of timestamp followed by 16 digits from
     * SecureRandom (each 0 to 9), for example the timestamp then 4093817265501928.
     */
    private String generateLoginState() {
        StringBuffer sb = new StringBuffer();

        String a = currentTimestamp();
        sb.append(a);

        SecureRandom rnd = new SecureRandom();
        for(int index = 0; index<16; index++) {
            int is = rnd.nextInt(10);
            sb.append(is);
        }

        return sb.toString();
    }

    /**
     * A new formatter is made on each call, so no shared SimpleDateFormat is used across threads;
     * the output uses the device's default time zone, down to milliseconds.
     */
    private String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String result = format.format(new Date());
        return result;
    }
}
