/*
 * Topic detail screen. A WebView showing the topic page is the header of a ListView of replies,
 * with paging footers below it and a send bar underneath. Replies load page by page through
 * loadReplies, and the package-visible paging flags, replyPage and footerView let the scroll,
 * click and callback classes drive it. A send posts replyContent with listType, topicId and
 * replyTargetId, then clears the box and hides the keyboard. A delete posts deleteId once the
 * confirmation dialog is accepted. The WebView is paused and resumed with the activity, and its
 * state is saved and restored across recreation.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ReplyAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** 话题详情，包含webview */
public class TopicdetailActivity extends BaseActivity implements View.OnClickListener {

	
    /**
     * Static, so it is shared by every instance and outlives a single activity.
     */
    public static boolean needRefresh = false; // 需要刷新列表

    String topicId;     //  话题ID
    int pageIndex;  // 当前页数

    /**
     * Derived from the "which_list" extra in initListeners. It stays 0 when the extra matches
     * neither value.
     */
    private int listType; //列表类型，视频列表为4，话题列表为5

    /**
     * Read by deleteReply, so it must be set before a delete is requested.
     */
    String deleteId;    //当前删除的对话ID

    String currentReplyId;

    boolean loading = false;

    boolean loaded = false;

    boolean pendingSend = false;

    // 分页
    View footerView = null;
    /**
     * A second footer, added after the paging footer so it always sits below it.
     */
    private View personFooterView = null;

    ////////////////// WebView相关变量  /////////////////
    private WebView webView;

    // WebChromeClient
    private WebChromeClient chromeClient = null;

    // 自定义视图（例如视频）
    private View customView = null;

    // webview全屏回调
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    ////////////////// 留言相关 /////////////////
    int replyPage = 1; // 当前在第几页

    List<ReplyEntity> replyList = new ArrayList<ReplyEntity>(); // 留言列表


    private String replyContent = "";   // 回复内容

    /**
     * An empty string means a top-level message. It is passed unchanged to leaveReply.
     */
    String replyTargetId = "";  // 回复目标ID

    private int replyTargetType = -1;   // 回复目标类型

    ReplyAdapter replyAdapter;  // 回复列表适配器

    private DialogInfoEntity deleteDialogInfo;

    ////////////////// 主页面一些视图  /////////////////
    ListView replyListView; // 回复列表

    private RelativeLayout sendLayout; // 发送

    private Context appContext;

    private RelativeLayout writeLayout; // 写回复

    private KeyboardListenLinearLayout keyboardLayout;

    EditText replyInput; // 回复输入框

    private TextView sendText;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.act_live_topicdetail);

        // initWebView and initListeners below dereference webView, sendLayout, replyListView and
        // topicId. These must already be looked up and set at this point.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); // webview硬件加速
 
        // 初始化webview
        initWebView(savedInstanceState);
		// 设置listener
		initListeners();
	}

    @Override
    public void onPause() {
        super.onPause();
        // pause/resume webview
        invokeWebViewMethod("onPause");
        // pauseTimers is process-wide in WebView, so it pauses layout, parsing and JavaScript
        // timers for every WebView in the app, not just this one.
        webView.pauseTimers();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // pause/resume webview
        invokeWebViewMethod("onResume");
        // Undoes the process-wide pause made in onPause.
        webView.resumeTimers();
    }


    @Override
	protected void initTitle() {
    	//关闭按钮  
        showLeftButton(new TopicCloseListener(this));
        
        setTitle(getResources().getString(R.string.act_live_topicdetail_str_title));
		
	}

	@Override
	protected void initViews() {
		
		 // Root layout that reports keyboard open/close through the listener set in initListeners.
		 keyboardLayout = (KeyboardListenLinearLayout) findViewById(R.id.act_live_topicdetail_keylayout);
	     //写回复布局  
	     writeLayout = (RelativeLayout) findViewById(R.id.act_live_topicdetail_et_write_layout);
		 
		 /*-----------web view-----------*/
		 // 加载web view
		 View webViewLayout= View.inflate(this, R.layout.act_live_topicwebview, null);
		 // web view
		 webView = (WebView) webViewLayout.findViewById(R.id.act_live_topicwebview_wv_html);

	     // 缩放
	     ViewUtil.scaleView(webViewLayout, NewPogo.screenWidthScale);
		    
	    // 回复输入框
  	    replyInput = (EditText) findViewById(R.id.act_live_topicdetail_et_write);	
  	    //确认回复按钮
  	    sendText = (TextView) findViewById(R.id.act_live_topicdetail_tv_send);
  	    // 确认
	    sendLayout = (RelativeLayout) findViewById(R.id.act_live_topicdetail_rl_send);

	    // 回复列表
		replyListView = (ListView) findViewById(R.id.act_live_topicdetail_lv_usermessage);

        // 分页
        footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
	    // This footer is not hidden here, unlike the paging footer, so it shows from the start.
	    personFooterView = View.inflate(getApplicationContext(), R.layout.item_footer_personmsg, null);

        // 缩放
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        ViewUtil.scaleView(personFooterView, NewPogo.screenWidthScale);

		// The paging footer stays hidden until loadReplies asks for page 2 or later.
		footerView.setVisibility(View.GONE);
		// As a header the WebView scrolls together with the replies. List positions passed to item
		// listeners count this header as position 0.
		replyListView.addHeaderView(webViewLayout);
		// 分页
		replyListView.addFooterView(footerView);
		replyListView.addFooterView(personFooterView);
		
		// Limits the input to three visible lines; longer text scrolls inside the box.
		replyInput.setMaxLines(3);
	}
 
	@Override
	protected void initData() {
		// The id extra must be present before initWebView builds the page URL from it.
		topicId = getIntent().getStringExtra("id");	
		appContext =getApplicationContext();
	}
	
	//设置webview的属性
    private void initWebView(Bundle savedInstanceState)
    {
        // JS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Client
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new WebChromeClient()); //可处理JavaScript的对话框、网站图标、网站title、加载进度等
        // 缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 排列
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 设置webview的user-agent
        String userAgent = webView.getSettings().getUserAgentString() + " Rong/2.0";
        // The default user agent is kept and a token is appended, so the server sees both.
        webView.getSettings().setUserAgentString(userAgent);

        // 禁止缩放
        webView.getSettings().setSupportZoom(false);
        // 调用手机已安装的插件，可设置为ON/OFF
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        // State is restored only on recreation. The loadUrl call below still runs afterwards, so
        // the page is loaded again anyway.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        // The URL is built by appending topicId, which is null if the "id" extra was missing.
        webView.loadUrl("http://mobile.app.example/index/redirect?id=" + topicId); //加载 html
    }
 

    //拦截返回按钮
    @Override
    public void onBackPressed()
    {
        // While a fullscreen custom view such as a video is showing, back leaves fullscreen
        // instead of closing the screen.
        if (customView == null) {
            super.onBackPressed();
        }
        else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only the WebView's state is written to the bundle.
        webView.saveState(outState);
    }
 

    // 请求交给默认处理的WebViewClient
    public class DetailWebViewClient extends WebViewClient
    {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            // Delegates every request unchanged, so no resource is replaced.
            return super.shouldInterceptRequest(view, url);
        }
    }

    // 反射执行webview方法
    private void invokeWebViewMethod(String name)
    {
        // Calling by name through reflection means a method missing on this platform is skipped
        // silently. Every reflection failure is swallowed, so pausing or resuming never throws
        // from here.
        if (webView != null) {
            try {
                Method onPause = WebView.class.getMethod(name);
                onPause.invoke(webView);
            }
            catch (NoSuchMethodException e) {
                // 没有该方法，忽略
            }
            catch (IllegalAccessException e) {
                // 忽略
            }
            catch (InvocationTargetException e) {
                // 忽略
            }
        }
    } 


    private void initListeners() {
        // The send button is routed to this activity's onClick.
        sendLayout.setOnClickListener(this);
	 
		replyAdapter = new ReplyAdapter(this);
		replyListView.setAdapter(replyAdapter);
        // The list this topic was opened from decides listType. Any value other than the two
        // compared strings leaves it at 0.
        String fromList = getIntent().getStringExtra("which_list");
        if(fromList.equals("video_list"))
        	listType = 4;
        else if(fromList.equals("topic_list"))
        	listType = 5;
		// The first load uses replyPage, which starts at 1, so no footer is shown.
		loadReplies(topicId, replyPage);
		replyListView.setSelection(0);    //显示首个item
		replyListView.setOnItemClickListener(new TopicReplyItemClickListener(this));
		// The scroll listener requests later pages using the shared loading and loaded flags.
		replyListView.setOnScrollListener(new TopicScrollListener(this));
		keyboardLayout.setOnKeyboardStateChangedListener(new TopicKeyboardListener(this));

	}
 

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {  
        case R.id.act_live_topicdetail_rl_send: //回复
            // The untrimmed text is kept and trim is used only for the empty check. For example, "
            // hi " is sent with its spaces, and "   " is rejected.
            replyContent = replyInput.getText().toString();
            if(TextUtils.isEmpty(replyContent.trim()))
                ToastUtil.showToast("留言不能为空");
            else
                sendReply();
            break;
        default:
        	break;
        }
    }
 
    /**
     * 发送回复并清空输入框
     */
    private void sendReply() {
    	// The request reads the replyContent field, not the EditText, so clearing the box
    	// afterwards does not change what is sent.
    	sendReplyRequest();
    	
    	replyInput.setText("");
		replyInput.setHint("写留言");
		//关闭软键盘
		toggleKeyboard(false);
    }
     
    // 删除留言对话框
    public void showDeleteDialog() {
    	// Dialog text comes from resources: the delete title, then the cancel and confirm labels;
    	// the first argument is null.
    	deleteDialogInfo = new DialogInfoEntity(null, getResources().getString(R.string.act_replydel_title), getResources()
                .getString(R.string.act_replydel_cancel), getResources().getString(R.string.act_replydel_sure));

        // TopicDialogCallback handles the dialog buttons for this activity.
        DialogHelper2.getInstance().showDialogInfo(this, deleteDialogInfo, new TopicDialogCallback(this));
	}
 
    // 加载留言列表
    public void loadReplies(String id, final int pageNumber) {
        // The footer is shown only when appending page 2 or later.
        if (pageNumber > 1)
        {
            footerView.setVisibility(View.VISIBLE);
        }

        loading = true;
        loaded = false;
        // The page number goes into the callback, so the response knows whether to replace or
        // append.
        PogoApi.getInstance().replyList(this, id, pageNumber, new ReplyListCallback(this, pageNumber));
    }

 
    // 发送回复
    public void sendReplyRequest(){
   	 // The auth token comes from preferences and defaults to an empty string if none is stored.
   	 PogoApi.getInstance().leaveReply(TopicdetailActivity.this, PrefsUtils.get("key-user-auth", ""), listType
               , topicId,replyTargetId,replyContent, new TopicRefreshCallback(this));
     }

    // 删除回复
    public void deleteReply() {
     	// deleteId must already identify the reply; the result is handled by ReplyDeleteCallback2.
     	PogoApi.getInstance().replyDel(this, PrefsUtils.get("key-user-auth", ""), deleteId, new ReplyDeleteCallback2(this));
    }
 
	// 打开或关闭键盘
	public void toggleKeyboard(boolean openOrClose) { 
		// Both branches call the same toggle. The isActive check decides whether toggling is
		// needed, so asking to close while inactive, or to open while active, does nothing.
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
