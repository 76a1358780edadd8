/*
 * Hosts one activity's detail tab and message tab on a single screen, swapping ActInfoFragment
 * (mode 20001) and ActInfoFragment2 (mode 20002) into the fram_actinfo container. The intent
 * extras act_aid and order_to_msg, read in initViews, give the id passed to both fragments and
 * decide which tab initData opens first. showFragment restyles the tabs through updateTabs, which
 * also shows or hides the send bar. It then shows or hides the title's right share area and
 * commits a replace, recording the fragment as currentFragment. Sending a message hands the text
 * to that current fragment, and the send bar is visible only while the messages tab is shown.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.util.ToastUtil;

/**
 * 活动的Tab菜单页面（活动详情与留言）
 *
 */
public class ActInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

	// 活动信息与留言Tab
	private LinearLayout infoLayout;
	private TextView infoText,infoLine;
	private LinearLayout personLayout;
	private TextView personText, personLine;
	/**
	 * Send bar holding messageInput and sendText; updateTabs makes it visible only in mode 20002.
	 */
	private LinearLayout sendLayout;
	private EditText messageInput;
	private TextView sendText;
	
	Drawable shareIcon;
	RelativeLayout backgroundLayout;
	
	/**
	 * Written together by setInfo and setInfoFromCache.
	 */
	String infoText2;
	int infoCount;
	boolean infoFlag;
	
	
	private boolean orderToMsg;
	public int page = 1;
	public String content = "";
	public String extra = "";
	public String message = "";
	public String actId = "";	// 活动的id
	private int modeCode = 20001;	// 活动详情(20001)或留言(20002)
	
	Handler handler = new BackgroundHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// 启动时隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_actinfo);
	}

	@Override
	protected void initTitle() {
		// Each title listener receives this activity so it can act on it.
		showLeftButton(new ActInfoFinishClickListener(this));
		setTitle(getResources().getString(R.string.fra_actinf_showinfo));
		showRightButton(R.drawable.common_title_right_share, new ShareClickListener(this));
	}

	@Override
	protected void initViews() {
		// getStringExtra returns null when act_aid is absent, and that null is what both fragments
		// would receive as the activity id.
		actId = getIntent().getStringExtra("act_aid");
		orderToMsg = getIntent().getBooleanExtra("order_to_msg", false);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_actinfo_bk);
		infoLayout = (LinearLayout) findViewById(R.id.ll_act_actinfo_info);
		infoText = (TextView) findViewById(R.id.tv_act_actinfo_info);
		infoLine = (TextView) findViewById(R.id.tv_act_actinfo_infoline);
		personLayout = (LinearLayout) findViewById(R.id.ll_act_actinfo_person);
		personText = (TextView) findViewById(R.id.tv_act_actinfo_person);
		personLine = (TextView) findViewById(R.id.tv_act_actinfo_personline);
		sendLayout = (LinearLayout) findViewById(R.id.ll_fra_personmsg_send);
		messageInput = (EditText) findViewById(R.id.et_fra_personmsg_send);
		sendText = (TextView) findViewById(R.id.tv_fra_personmsg_send);
		
		infoLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		sendText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		if (orderToMsg) {
			showFragment(20002);
		}else {
			showFragment(20001);
		}
	}

	// 启动后台线程
	public void loadAuthAsync(final String auth) {
		// Every call starts a separate ContentLoadThread given this activity and the auth string.
		new ContentLoadThread(this, auth).start();
	}

	

	// 显示请求的切换的Fragment
	private void showFragment(int modeCode) {
		BasePogoActivity fragment = null;
		// Right-hand container of the title bar, which holds the share button added in initTitle.
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.common_title_layout_right);
		updateTabs(modeCode);
		switch (modeCode) {
		// 活动详情
		case 20001:
			fragment = ActInfoFragment.newInstance(actId);
			relativeLayout.setVisibility(View.VISIBLE);
			break;
		// 留言列表
		case 20002:
			fragment = ActInfoFragment2.newInstance(actId);
			relativeLayout.setVisibility(View.GONE);
			messageInput.setHint("写留言");
			break;
		default:
			break;
		}
		
		// A new fragment instance is built on each switch, so tapping the tab already shown still
		// rebuilds it.
		replaceFragment(fragment);
	}

	// 替换当前显示的Fragment
	Fragment currentFragment;
	private void replaceFragment(BasePogoActivity fragment) {
		// Kept so onClick can reach the messages fragment when a reply is sent.
		currentFragment = fragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fram_actinfo, fragment);
		// commit schedules the replace on the main thread rather than running it immediately.
		transaction.commit();
	}

	/**
	 * 更新Tab的样式和发送栏的显示
	 * @param modeCode
	 */
	private void updateTabs(int modeCode) {
		switch (modeCode) {
		case 20001:
			// The selected tab gets the common_tilte_bg colour and a visible underline. The other
			// tab's underline is INVISIBLE, so it keeps its layout space and the tabs do not
			// shift.
			infoText.setTextColor(this.getResources().getColor(R.color.common_tilte_bg));
			infoLine.setVisibility(View.VISIBLE);
			personText.setTextColor(this.getResources().getColor(R.color.act_findact_title_normal));
			personLine.setVisibility(View.INVISIBLE);
			
			setSendVisible(false);
			break;
		case 20002:
			infoText.setTextColor(this.getResources().getColor(R.color.act_findact_title_normal));
			infoLine.setVisibility(View.INVISIBLE);
			personText.setTextColor(this.getResources().getColor(R.color.common_tilte_bg));
			personLine.setVisibility(View.VISIBLE);
		
			setSendVisible(true);
			break;

		default:
			break;
		}
	}
	
	final Fragment getCurrentFragment(){
		return currentFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 显示活动详情
		case R.id.ll_act_actinfo_info:
			// The keyboard may still be up from typing on the messages tab, so it is hidden before
			// switching to the detail tab.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(infoLayout.getWindowToken(), 0);
			showFragment(20001);
			break;
		// 显示留言列表
		case R.id.ll_act_actinfo_person:
			// Opening the messages tab by tapping it should not jump to the first reply; the send
			// branch sets this flag to true before posting.
			ActInfoFragment2.scrollToFirstReply = false;
			showFragment(20002);
			break;
		case R.id.tv_fra_personmsg_send:	// 发表留言
			message = messageInput.getText().toString();
			// Whitespace-only text counts as empty: "   " trims to "" and only shows the toast.
			// Text that passes is posted untrimmed.
			if (TextUtils.isEmpty(message.trim())) {
				ToastUtil.showToast("留言不能为空");
			}else {
				ActInfoFragment2.scrollToFirstReply = true;
				((ActInfoFragment2) getCurrentFragment()).postReply(actId,message);
				messageInput.setText("");
				messageInput.setHint("写留言");
				toggleKeyboard(false);
			}
			break;

		default:
			break;
		}
	}
	
	//设置“发送”按钮可见
	private void setSendVisible(boolean isVisile){
		// GONE removes the bar from layout instead of leaving an empty gap.
		if (isVisile) {
			sendLayout.setVisibility(View.VISIBLE);
		}else {
			sendLayout.setVisibility(View.GONE);
		}
	}
	
	//切换键盘展示状态
	public void toggleKeyboard(boolean isShow){
		// toggleSoftInput flips the keyboard rather than setting a state, so each branch toggles
		// only when isActive reports the opposite of the wanted state.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(isShow){
			if(!imm.isActive()){
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}else{
			if(imm.isActive()){
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	
	/**
	 * 保存文本、数量与状态
	 * @param text 
	 * @param count
	 * @param set
	 */
	public void setInfo(String text, int count, boolean set){
		// All three values are replaced together; setInfoFromCache does exactly the same
		// assignment.
		infoText2 = text;
		infoCount = count;
		infoFlag =set;
		
	}
	
	
	/**
	 * 保存文本、数量与状态
	 * @param text
	 * @param count
	 * @param set
	 */
	public void setInfoFromCache(String text, int count, boolean set)
	{
		infoText2 = text;
		infoCount = count;
		infoFlag = set;
		
		
	}
	
}
