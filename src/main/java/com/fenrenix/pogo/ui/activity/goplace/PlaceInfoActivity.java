/*
 * Shows one place, identified by the chase_sid extra, in two fragment tabs: information, and
 * messages with a comment box. Each tab switch rereads sid, requests the place detail and swaps in
 * a new fragment, which is attached at once. sendComment sends a comment using sendType, targetId
 * and replyId, and setReplyTarget can set these for a reply. Favor changes reach the list screen
 * through resultInfo, resultFans and resultChanged, which PlaceResultListener returns when the
 * user goes back.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.content.Context;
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

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;
import com.fenrenix.pogo.ui.activity.BasePogoActivity;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.util.ToastUtil;

public class PlaceInfoActivity extends BaseFragmentActivity implements View.OnClickListener{

    RelativeLayout rootLayout;
    private LinearLayout infoLayout;
    private TextView infoText;
    private TextView infoLine;
    private LinearLayout msgLayout;
    private TextView msgText;
    private TextView msgLine;

    private LinearLayout editLayout;
    private EditText editText;
    private TextView sendButton;

    /**
     * Set from the order_to_msg extra; when true, the screen opens on the messages tab.
     */
    private boolean fromMessage;

    /**
     * Filled by setResultData and returned by PlaceResultListener. resultChanged stays false until
     * set, and the list screen ignores a result whose state is false.
     */
    String resultInfo;
    int resultFans;
    boolean resultChanged;

    /*背景图*/
    Drawable background;

    private String replyTo;
    /**
     * Read only in sendComment. While it is empty, each send resets sendType to 3 and targetId to
     * sid.
     */
    private String pendingReply = "";

    /************************
     * 评论/回复参数
     ************************/
    public int sendType = 3;
    public String targetId = "";
    public String replyId = "";

    public String content = "";

	public String sid = "";
	
	public String draftTitle = "";
	
	public String chaseTitle = "";
	public String chaseContent = "";
	
	public String commentTitle = "";
	public String commentContent = "";
	public String commentAuthor = "";
	public String commentTime = "";
	
	public String commentId = "";
	
    BandOrSiteDetailEntity placeDetail = new BandOrSiteDetailEntity();
    
    /**
     * Code of the tab being shown, 610001 for information or 610002 for messages; setTabStyle
     * keeps it current.
     */
    int currentTab = 610001;

    Fragment currentFragment;

    /*后台切换背景的Handler*/
    Handler handler = new BackgroundHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_placeinfo);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new PlaceResultListener(this));
        setTitle(getResources().getString(R.string.act_goplace_info));
    }

    @Override
    protected void initViews() {
    	// sid comes from the chase_sid extra set by the item click listeners of either list.
    	sid = getIntent().getStringExtra("chase_sid");
        fromMessage = getIntent().getBooleanExtra("order_to_msg",false);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_placeinfo_bk);
        infoLayout = (LinearLayout) findViewById(R.id.ll_placeinfo_info);
        infoText = (TextView) findViewById(R.id.tv_placeinfo_info);
        infoLine = (TextView) findViewById(R.id.tv_placeinfo_infoline);
        msgLayout = (LinearLayout) findViewById(R.id.ll_placeinfo_msg);
        msgText = (TextView) findViewById(R.id.tv_placeinfo_msg);
        msgLine = (TextView) findViewById(R.id.tv_placeinfo_msgline);
        editLayout = (LinearLayout) findViewById(R.id.ll_act_placeinfo_edit);
        editText = (EditText) findViewById(R.id.et_act_placeinfo_edit);
        sendButton = (TextView) findViewById(R.id.tv_act_placeinfo_edit);
        infoLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(fromMessage){
            showTab(610002);
        }else{
            showTab(610001);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The info tab hides the keyboard first, because its comment box is about to be
            // hidden.
            case R.id.ll_placeinfo_info:
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(infoLayout.getWindowToken(),
                        0);
                showTab(610001);
                break;
            case R.id.ll_placeinfo_msg:
                // PlaceReplyFragment.scrollOnFirstLoad is static. It is set false when the
                // messages tab is tapped and true just before a send.
                PlaceReplyFragment.scrollOnFirstLoad = false;
                showTab(610002);
                break;
            case R.id.tv_act_placeinfo_edit:
            	content = editText.getText().toString();

                // Whitespace-only input is rejected with a toast and nothing is sent.
                if(TextUtils.isEmpty(content.trim())){
                    ToastUtil.showToast("留言不能为空");
                    return;
                }
                PlaceReplyFragment.scrollOnFirstLoad = true;
                // The box is cleared and its hint reset only after the request is issued, so
                // content already holds the text to send.
                sendComment();
                editText.setText("");
                editText.setHint("写留言");
                toggleKeyboard(false);
                break;
            default:
                break;
        }
    }

    /**
     * Both tabs reread sid from the intent and request the place detail again, so every switch
     * fetches fresh data and creates a new fragment.
     */
    private void showTab(int tabType) {
        setTabStyle(tabType);
        BasePogoActivity fragment = null;
        switch (tabType) {
            case 610001:
                sid = getIntent().getStringExtra("chase_sid");
                loadComments();
                fragment = PlaceInfoFragment.newInstance();
                break;

            case 610002:
                sid = getIntent().getStringExtra("chase_sid");
                loadComments();
                fragment = PlaceReplyFragment.newInstance();
                break;
        }
        replaceFragment(fragment);
    }

    private void replaceFragment(BasePogoActivity fragment) {
        // currentFragment is set before the transaction, so getCurrentFragment returns the new
        // fragment as soon as this method returns.
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fram_placeinfo, fragment);
        ft.commit();
        // Attached now: the detail requested just before may answer before a posted commit would run.
        getSupportFragmentManager().executePendingTransactions();
    }

    final Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Besides text colors and underlines, this records currentTab and shows the comment box only
     * on the messages tab.
     */
    private void setTabStyle(int tabType) {
        switch (tabType) {
            case 610001://信息
                currentTab = 610001;
                infoText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
                infoLine.setVisibility(View.VISIBLE);
                msgText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
                msgLine.setVisibility(View.INVISIBLE);
                setEditVisible(false);
                break;

            case 610002://消息
                currentTab = 610002;
                infoText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
                infoLine.setVisibility(View.INVISIBLE);
                msgText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
                msgLine.setVisibility(View.VISIBLE);
                setEditVisible(true);
                break;
        }
    }

    /**
     * 启动背景图像获取线程
     */
    public void loadBackground(String url){
        new LoadPlaceThread(this,url).start();
    }
    

    private void setEditVisible(boolean isVisible) {
        if (isVisible) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    public void setReplyTarget(String id,String name){
        // Prepares a reply to the reply with this id: sendType 2, targetId set to the place sid,
        // and a hint naming the target unless id is empty.
        sendType = 2;
        targetId = sid;
        replyId = id;
        replyTo = name;
        if(!replyId.equals(""))
            editText.setHint("回复:" + name);
    }
    
    

    /**
     * 发送信息/评论
     */
    public void sendComment(){
        // While pendingReply is empty, sendType and targetId are reset to 3 and sid before the
        // request; replyId is sent as last set.
        if(pendingReply.equals("")){
            sendType = 3;
            targetId = sid;
        }

        PogoApi.getInstance().leaveReply(this,PrefsUtils.get("key-user-auth", ""), sendType,
                targetId,replyId,content,new PlaceStatusCallback(this));
    }

    /**
     * 切换键盘
     */
    public void toggleKeyboard(boolean isVisible){
        // Both branches make the same toggleSoftInput call and differ only in the isActive state
        // they require. Showing toggles when the input method manager is not active; hiding
        // toggles when it is.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isVisible){
            if(!imm.isActive()){
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }else{
            if(imm.isActive()){
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 按sid请求场地数据
     */
    public void loadComments(){
        // Requests the place detail for the current sid; PlaceDetailCallback receives the reply.
        // showTab calls this on every tab switch.
        PogoApi.getInstance().siteDetail(this,PrefsUtils.get("key-user-auth", ""), sid, new PlaceDetailCallback(this));
    }
    
    /**
     * Stores the favor state, the fan count and whether the state changed, for PlaceResultListener
     * to return to GoPlaceActivity.
     */
    public void setResultData(String info,int fans,boolean stateChange){
        this.resultInfo = info;
        this.resultFans = fans;
        this.resultChanged = stateChange;
    }
}
