/*
 * Shows the feedback page in a WebView, passing the user's auth value as a query parameter.
 * initViews configures the WebView, loads the page and attaches FeedbackWebViewClient. The title's
 * back button closes the activity.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private WebView webView;
	
	/**
	 * Read once, when the activity object is created, so a change to the stored auth value after
	 * that is not reflected in the URL.
	 */
	private String auth = PrefsUtils.get("key-user-auth", "");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
	}
	
	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initTitle()
	 */
	@Override
	protected void initTitle() {
		showLeftButton(new FeedbackBackListener(this));
		setTitle("意见反馈");
	}

	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.act_user_feedback_webview);
		
		WebSettings setting = webView.getSettings();
		// JavaScript is enabled for the loaded page, and wide viewport mode together with built-in
		// zoom lets the page be viewed at its own layout width and zoomed.
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		// An empty auth value still produces a URL, ending in "auth=".
		String url = "http://app-server.example/"+"index/feedback?auth="+auth;
		webView.loadUrl(url);
		webView.setWebViewClient(new FeedbackWebViewClient(this));

	}

	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initData()
	 */
	@Override
	protected void initData() {

	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

	}
}
