/*
 * Shows a web page inside the app with JavaScript on, loading the URL given in the intent under
 * the title given in the intent. Page events go to a WebActivityViewClient that holds this
 * activity. The title bar's back button uses WebBackListener and its refresh button uses
 * WebRefreshListener. The first load in initData and a later reload both open the same wait dialog
 * before the WebView starts loading.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

/**
 * In-app browser: opens "web_url" under the title "web_title-name", with a refresh button.
 */
public class WebActivity extends BaseActivity {

    /**
     * Assigned in initViews, so initData and reload both need initViews to have run first.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new WebBackListener(this));
        setTitle(getIntent().getStringExtra("web_title-name"));
        showRightTextButton("刷新", new WebRefreshListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.wb_act_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The view client is set before initData loads the URL, so the first page load already
        // goes through it.
        webView.setWebViewClient(new WebActivityViewClient(this));
    }

    @Override
    protected void initData() {
        showLoadingDialog(R.string.progreessBar_wait, true, false, null);
        // A missing web_url extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    void reload() {
        showLoadingDialog(R.string.progreessBar_wait, true, false, null);
        webView.reload();
    }
}
