/*
 * Shows the advert page whose address arrives in the "url" extra, in a WebView with JavaScript on,
 * file access off and zoom controls. The back key steps through the page history and leaves the
 * activity only when there is none. The title bar's left button, through WebviewClickListener,
 * goes to MainActivity. webView is assigned only in initViews, so initWebView needs initViews to
 * have run first.
 */
package com.fenrenix.pogo.ui.activity.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

/**
 * 点击闪屏广告页跳转到相应web地址的链接页面
 */
public class WebviewActivity extends BaseActivity {
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url=getIntent().getStringExtra("url");
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置js可用
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);//页面可以缩放
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void initTitle() {
        setTitle("");
        showLeftButton(new WebviewClickListener(this));

    }

    @Override
    protected void initViews() {
        webView=(WebView)findViewById(R.id.web);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and falls back to the default handling only when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;   //已处理
        }
            return super.onKeyDown(keyCode, event);
    }
}
