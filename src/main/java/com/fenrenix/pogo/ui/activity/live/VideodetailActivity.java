/*
 * Video detail screen with two tabs in one container: video info (41001) and replies (41002). Each
 * switch builds a new fragment through newInstance, replaces the previous one and records it in
 * currentFragment, which ReplySendCallback later uses to reload replies. The send bar shows only
 * on the reply tab and posts inputContent with replyTargetId. setReplyTarget fills replyTargetId
 * when a reply is chosen, and KeyboardStateListener clears it when the keyboard closes. Fields
 * such as keyboardShown, the reply target and inputEdit are package-visible for those helper
 * classes.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceReplyFragment;
import com.fenrenix.pogo.util.ToastUtil;

/**视频（晒）详情，主要由两个fragment组成*/
public class VideodetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	
	private LinearLayout infoTab, messageTab;
	private TextView infoTabText, infoLine, messageTabText, messageLine;  
	private LinearLayout sendLayout;
	private TextView sendButton; // 确认按钮
	/**
	 * Package-visible so KeyboardStateListener can reset its hint when the keyboard closes.
	 */
	EditText inputEdit; 
	
 
	/**
	 * Captured when the send button is clicked and read by sendReply. It holds the untrimmed text.
	 */
	private String inputContent;
    String videoId;
	private Context appContext;

	/******** 键盘/对话框监听  *********/
	private KeyboardListenLinearLayout keyboardLayout;
	/**
	 * Updated only by KeyboardStateListener. setReplyTarget reads it to avoid toggling an already
	 * open keyboard shut.
	 */
	boolean keyboardShown = false;

	// 当前点击回复目标ID和姓名
	String replyTargetId, replyTargetName;
	
	// 当前页面
    Fragment currentFragment;

    // 顶部分类栏
    private int tabMode = 41001;

    

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
    	// Only the layout is set here. The lookups in initViews need it in place first.
    	setContentView(R.layout.act_videodetail);
    	
    }
    
    @Override
	protected void initTitle() {
    	// 标题
        setTitle(getResources().getString(R.string.act_live_topicdetail_str_title));
        // 关闭按钮
        showLeftButton(new VideoBackListener(this));
	}

	@Override
	protected void initViews() {
		// 键盘layout
		keyboardLayout = (KeyboardListenLinearLayout) findViewById(R.id.act_live_topicdetail_keylayout_new);
		// tab
		infoTab = (LinearLayout) findViewById(R.id.act_videodetail_ll_videoinfo);
		messageTab = (LinearLayout) findViewById(R.id.act_videodetail_ll_message);
		infoTabText = (TextView) findViewById(R.id.act_videodetail_tv_videoinfo);
		infoLine = (TextView) findViewById(R.id.act_videodetail_tv_infoline);
		messageTabText = (TextView) findViewById(R.id.act_videodetail_tv_message);
		messageLine = (TextView) findViewById(R.id.act_videodetail_tv_messageline);
		// 发送布局
		sendLayout = (LinearLayout) findViewById(R.id.act_videodetail_ll_sendmessage);
		// 发送
		sendButton = (TextView) findViewById(R.id.act_live_tv_edit);
		// 输入框
		inputEdit = (EditText) findViewById(R.id.act_live_edit);
		// 点击
		infoTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		// 监听键盘
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));

	}
 
	@Override
	protected void initData() {
		// 视频ID
		videoId = getIntent().getStringExtra("id");	
		// 上下文对象
		appContext =getApplicationContext();

        // Shows the info tab first, which also hides the send bar.
        switchTab(41001); // 初始时选中视频详情tab
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.act_videodetail_ll_videoinfo:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden when moving to the info tab, because that tab hides the send
			// bar.
			inputManager.hideSoftInputFromWindow(infoTab.getWindowToken(), 0);
			switchTab(41001);
			break;
		case R.id.act_videodetail_ll_message:
			// This static flag on PlaceReplyFragment is cleared before the reply tab opens, which
			// affects every use of that class.
			PlaceReplyFragment.scrollOnFirstLoad = false;
			switchTab(41002);
			break;
		case R.id.act_live_tv_edit:
            inputContent = inputEdit.getText().toString();
			if (TextUtils.isEmpty(inputContent.trim())) {
				ToastUtil.showToast("留言不能为空");
			} else {
				// sendReply reads the inputContent field captured above, so clearing the box next
				// does not change the message.
				sendReply();
				inputEdit.setText("");
				inputEdit.setHint("写留言");
				// 关闭软键盘
				toggleKeyboard(false);
			}
			break;
		default:
			break;
		}
	}

	
	// 切换tab，参数(视频详情,视频留言)
	private void switchTab(int tab)
	{
		// Styling is applied first. Tapping the tab that is already selected still builds and
		// shows a brand-new fragment.
		updateTabStyle(tab);

		BasePogoActivity fragment = null;

		switch (tab)
		{ 
			case 41001: // 视频介绍
			    LogUtils.debug("VideodetailActivity中gid========", ""+videoId);
				// The fragment is created from videoId, which initData takes from the "id" extra
				// before this first call.
				fragment = VideoInfoFragment.newInstance(videoId); 
				break;
			case 41002: // 视频留言
				// A new ReplyFragment starts from scratch on every visit to this tab.
				fragment = ReplyFragment.newInstance(videoId);
				break; 
		}

		showFragment(fragment);
	}
	
	private void showFragment(BasePogoActivity fragment) {
        // currentFragment is set before commit. commit only schedules the replace, so the fragment
        // may not be attached yet when this field is first read.
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // 获得FragmentTransaction实例
        tx.replace(R.id.fram_videoinfo, fragment); // 替换当前fragment
        // Committed without allowing state loss; a switch after the activity's state is saved
        // would throw here.
        tx.commit();
    }

	// 根据 不同的Tab显示不同的Tab文字显示规则（颜色以及下划线）
	private void updateTabStyle(int tabFlag)
	{
		switch (tabFlag)
		{
			case 41001: // 视频详情
                // Records the selected tab as the same code passed in.
                tabMode = 41001;
				infoTabText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
				infoLine.setVisibility(View.VISIBLE);
				messageTabText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
				messageLine.setVisibility(View.INVISIBLE);
				infoTabText.setFocusable(true);
				// 隐藏发送布局
				setSendVisible(false);
				break;
			case 41002:
                tabMode = 41002;
				infoTabText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
				infoLine.setVisibility(View.INVISIBLE);
				messageTabText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
				messageLine.setVisibility(View.VISIBLE);
				// 显示发送布局
				setSendVisible(true);
				break; 
		}
	}

	// 设置发送布局的消失/显示
	private void setSendVisible(boolean visible)
	{
		// GONE removes the bar from the layout, so the fragment area can use the space.
		if (visible) {
			sendLayout.setVisibility(View.VISIBLE);
		} else {
			sendLayout.setVisibility(View.GONE);
		}
	}

	//视频留言中的设置回复目标id
	public void setReplyTarget(String targetId, String targetName) {

		// The keyboard is forced open only when it is not already showing and both the target id
		// and name are non-empty. toggleSoftInput flips the state, so calling it while the
		// keyboard is shown would close it.
		if (!keyboardShown) {
			if (!JsonUtil.isEmpty(targetName) && !JsonUtil.isEmpty(targetId)){
				InputMethodManager manager = (InputMethodManager) inputEdit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// Both fields are stored even when empty. An empty targetId clears the reply target but
		// leaves the current hint.
		this.replyTargetId = targetId;
		this.replyTargetName = targetName;
		// For a target named "Amy", the hint becomes "回复:Amy".
		if (!targetId.equals("")) {
			inputEdit.setHint("回复:" + targetName);
		}
	}
	
	// 晒回复：发送回复
	public void sendReply() {
		 
		 // Type code 4 is the value TopicdetailActivity uses for video-list items. The auth token
		 // defaults to an empty string.
		 PogoApi.getInstance().leaveReply(VideodetailActivity.this, PrefsUtils.get("key-user-auth", ""), 4
                ,videoId,replyTargetId,inputContent, new ReplySendCallback(this));
	}
	
	// 打开或关闭键盘
	public void toggleKeyboard(boolean openOrClose) {
		// Same toggle logic as TopicdetailActivity. isActive decides whether a toggle is needed,
		// so a redundant open or close request does nothing.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(openOrClose){
			if (!imm.isActive())
			//显示输入法
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		else if(imm.isActive())
			//隐藏输入法
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	  
}
