/*
 * Shows the web page from the linkUrl intent extra in a WebView, with a close button in the title
 * bar.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

public class NetTicketLinkActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Null when the extra is missing; it is passed to loadUrl as is.
   */
  private String       linkUrl;
  private WebView      webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.act_agreement);
  }

  /**
   * Called from initTitle so linkUrl is set before initViews loads it, which relies on the
   * base class calling initTitle first.
   */
  protected void readIntent() {
    // 获取intent的值
    linkUrl = getIntent().getStringExtra("linkUrl");
  }

  @Override
  protected void initTitle() {
    readIntent();// 获取intent的值
    showLeftButton(new NetTicketLinkCloseListener(this));
    setTitle("官网售票");
  }

  @Override
  protected void initViews() {
    webView = (WebView) findViewById(R.id.act_user_agreement_webview);
    WebSettings webSettings = webView.getSettings();
    // JavaScript, built-in zoom and wide viewport are turned on before loadUrl, so the page
    // renders with them.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);
    webView.loadUrl(linkUrl);
    webView.setWebViewClient(new NetTicketWebViewClient(this));
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onClick(View v) {

  }
}
