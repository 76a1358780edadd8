/*
 * Loads either the usage agreement or the privacy policy from bundled HTML assets into a
 * transparent WebView. The page is chosen by the "agree" intent extra. initTitle reads it into
 * agreeType and initViews uses it, so initTitle must run first.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenrenix.pogo.R;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private int agreeType; //1：使用协议（默认）  2：隐私政策


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_agreement);
    }

    @Override
    protected void initTitle() {
        // Missing extra gives 1; any value other than 2 is treated as the usage agreement.
        agreeType = getIntentExtra("agree", 1);
        showLeftButton(new AgreementBackListener(this));
        setTitle(agreeType == 2 ? "隐私政策" : "使用协议");
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.act_user_agreement_webview);
        // Clearing both the color and the background alpha lets the layout behind the WebView show
        // through.
        webView.setBackgroundColor(0);//设置背景色
        webView.getBackground().setAlpha(0);
        System.out.println("#########" + agreeType);
        // Example: agree=2 loads Seceret.html; agree=1, or a value such as 5, loads
        // AgreementInfo.html.
        String content = agreeType == 2 ? "file:///android_asset/Seceret.html" : "file:///android_asset/AgreementInfo.html";
        webView.loadUrl(content);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


}
