/*
 * Band detail screen with two tabs: 40001 shows BandInfoFragment, and 40002 shows
 * BandInfoFragment2 plus the message input bar. Every tab switch restyles the tab headers,
 * re-reads chase_bid from the intent, requests the band detail and swaps the fragment into
 * fram_bandinfo. The input bar posts messages through leaveReply, setReplyTarget and setFavorState
 * record the reply target and favour state, and the back button returns that favour state to the
 * caller.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.util.ToastUtil;

/** 乐队详情主页面 */
public class BandInfoActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * The fragment last passed to replaceFragment, returned by getCurrentFragment.
	 */
	Fragment currentFragment;
	RelativeLayout rootLayout;
	
	private LinearLayout infoLayout;
	private TextView infoText;
	private TextView infoLine;
	private LinearLayout msgLayout;
	private TextView msgText;
	private TextView msgLine;
	private LinearLayout bandInfoLayout;
	private EditText inputEdit;
	private TextView bandInfoText;

    /**
     * Drawable that BandInfoHandler applies to rootLayout whenever it receives a message.
     */
    Drawable background;

	private String replyName;
	private String lastReply="";
	//设置请求参数
	public String targetId="";
	public String replyId="";
	public String content="";
	public String chaseBid="";
	public String extraOne="";
	public String extraTwo="";
	public String extraThree="";
	public String extraFour="";
	/**
	 * replyType, targetId and replyId go to leaveReply as they stand; both setReplyTarget and
	 * submitMessage set replyType to 2.
	 */
	public int replyType;
	
    /**
     * Filled by setFavorState and sent back by SaveResultClickListener as band_favor, band_fans
     * and band_state.
     */
    String bandFavor;
    int bandFans;
    boolean bandState;
    private boolean orderToMsg; 
    
	BandOrSiteDetailEntity detail = new BandOrSiteDetailEntity();
	
	/**
	 * Selected tab; updateTabStyle sets it to 40001 or 40002.
	 */
	int tabMode = 40001;//默认进入乐队详情页
	
	/**
	 * Built as the activity is constructed, so the handler binds to that thread's looper and its
	 * background change runs there.
	 */
	Handler backgroundHandler = new BandInfoHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bandinfo);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new SaveResultClickListener(this));
		setTitle(getResources().getString(R.string.act_bandinfo_band));
	}

	@Override
	protected void initViews() {
		detail = new BandOrSiteDetailEntity();
		chaseBid = getIntent().getStringExtra("chase_bid");
        // order_to_msg true makes initData open the message tab instead of the info tab.
        orderToMsg = getIntent().getBooleanExtra("order_to_msg", false);
        LogUtils.debug("得到的值", "id"+chaseBid);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_bandinfo_bk);

		infoLayout = (LinearLayout) findViewById(R.id.ll_act_bandinfo_info);
		infoText = (TextView) findViewById(R.id.tv_act_bandinfo_info);
		infoLine = (TextView) findViewById(R.id.tv_act_bandinfo_infoline);
		msgLayout = (LinearLayout) findViewById(R.id.ll_act_bandinfo_msg);
		msgText = (TextView) findViewById(R.id.tv_act_bandinfo_msg);
		msgLine = (TextView) findViewById(R.id.tv_act_bandinfo_msgline);
		bandInfoLayout = (LinearLayout) findViewById(R.id.ll_act_bandinfo_bandinfo);
		inputEdit = (EditText) findViewById(R.id.et_act_bandinfo_bandinfo);
		bandInfoText = (TextView) findViewById(R.id.tv_act_bandinfo_bandinfo);

		infoLayout.setFocusable(true);
		infoLayout.setClickable(true);
		
		infoLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		bandInfoText.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		if (orderToMsg) {
			switchTab(40002);
		} else {
			switchTab(40001);
		}
	}

	/**
	 * Starts a new BandLoadThread with the given fans value on every call; nothing here waits for
	 * it.
	 */
	public void startBackgroundTask(String fans) {
		BandLoadThread loadThread = new BandLoadThread(this, fans);
		loadThread.start();
	}	

	private void switchTab(int tabId) {
		updateTabStyle(tabId);

		BasePogoActivity targetFragment = null;
		switch (tabId) {
		case 40001:
			// chase_bid is re-read from the intent on each switch, replacing whatever chaseBid
			// held.
			chaseBid = getIntent().getStringExtra("chase_bid");
			loadBandInfo();
			targetFragment = BandInfoFragment.newInstance();
			break;
		case 40002:
			chaseBid = getIntent().getStringExtra("chase_bid");
			loadBandInfo();
			targetFragment = BandInfoFragment2.newInstance();
			// Only the message tab resets the input hint; the info tab hides the bar instead.
			inputEdit.setHint("写留言");
			break;
		default:
			break;
		}
		replaceFragment(targetFragment);
	}

	private void replaceFragment(BasePogoActivity targetFragment) {
		currentFragment = targetFragment; // important step!!!!!!!!!!!!
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fram_bandinfo, targetFragment);
		ft.commit();
		// Attached now: the detail requested just before may answer before a posted commit would run.
		getSupportFragmentManager().executePendingTransactions();
	}

	final Fragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Only ids 40001 and 40002 change anything; other ids leave colours, underlines and the input
	 * bar as they are.
	 */
	private void updateTabStyle(int tabId) {
		switch (tabId) {
		case 40001:
			tabMode = 40001;
			infoText.setTextColor(getResources().getColor(
					R.color.act_findact_title_pressed));
			infoLine.setVisibility(View.VISIBLE);
			msgText.setTextColor(getResources().getColor(
					R.color.act_findact_title_normal));
			msgLine.setVisibility(View.INVISIBLE);
			infoLayout.setFocusable(true);
			setBandInfoVisible(false);
			break;
		case 40002:
			tabMode = 40002;
			infoText.setTextColor(getResources().getColor(
					R.color.act_findact_title_normal));
			infoLine.setVisibility(View.INVISIBLE);
			msgText.setTextColor(getResources().getColor(
					R.color.act_findact_title_pressed));
			msgLine.setVisibility(View.VISIBLE);
			setBandInfoVisible(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_act_bandinfo_info:
			// Going to the info tab hides the soft keyboard using the decor view's window token.
			View view = getWindow().peekDecorView();
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			switchTab(40001);
			break;
		case R.id.ll_act_bandinfo_msg:
			// autoScrollToReply is a static flag on BandInfoFragment2: false for a tab tap, true
			// right after posting a message.
			BandInfoFragment2.autoScrollToReply = false;
			switchTab(40002);
			break;
		case R.id.tv_act_bandinfo_bandinfo:
			// submitMessage reads the text from the content field, so it is stored before the edit
			// box is cleared below.
			content = inputEdit.getText().toString();
			// Whitespace-only text counts as empty and is rejected with a toast.
			if(TextUtils.isEmpty(content.trim()))
				ToastUtil.showToast("留言不能为空");
			else{
				BandInfoFragment2.autoScrollToReply = true;
			submitMessage();
			inputEdit.setText("");
			inputEdit.setHint("写留言");
			toggleKeyboard(false);
			}
			break;
		default:
			break;
		}
	}

	private void setBandInfoVisible(boolean b) {
		if (b) {
			bandInfoLayout.setVisibility(View.VISIBLE);
		}else {
			bandInfoLayout.setVisibility(View.GONE);
		}
	}
	
    /**设置回复对象和回复消息类型*/
    public void setReplyTarget(String receiverId,String receiverName){
    	// Every reply is sent as type 2 against this band's chaseBid; only replyId and the hint
    	// name the person answered.
    	replyType=2;
    	targetId=chaseBid;
    	replyId=receiverId;
    	replyName=receiverName;
    	// An empty receiverId keeps the current hint.
    	if (!receiverId.equals("")) {
    		inputEdit.setHint("回复:"+receiverName);
		}
    }
    
   /** 提交留言*/
    public void submitMessage(){
    	if(lastReply.equals("")){
    		replyType = 2;
    		targetId = chaseBid;
    	}
    	// The auth token is read from preferences under key-user-auth on each call;
    	// BandRefreshCallback handles the reply.
    	PogoApi.getInstance().leaveReply(BandInfoActivity.this, PrefsUtils.get("key-user-auth", ""),
    			replyType, targetId, replyId, content,
        		new BandRefreshCallback(this));
	}
    
  //显示或隐藏输入法面板   
  	public void toggleKeyboard(boolean isOpen) {
  		// toggleSoftInput flips the keyboard rather than setting it, so each branch checks
  		// isActive: true toggles only when inactive, false only when active.
  		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
  		if (isOpen) {  
  			if (!imm.isActive()) {   
  				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);   
  			}  
  		}else {  
  			if (imm.isActive()){
  				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);   
  			}
  		}  

  	} 
    
	/**加载数据*/
	public void loadBandInfo() {
		// Requests the detail for whatever chaseBid holds now; BandDetailCallback handles the
		// reply.
		PogoApi.getInstance().bandDetail(BandInfoActivity.this,
				PrefsUtils.get("key-user-auth", ""), chaseBid,
				new BandDetailCallback(this));
	}
	
	/**
	 * Stores the values SaveResultClickListener later returns to the calling screen.
	 */
	public void setFavorState(String favor,int fans,boolean state){
		bandFavor = favor;
		bandFans = fans;
		bandState = state;
	}
}
