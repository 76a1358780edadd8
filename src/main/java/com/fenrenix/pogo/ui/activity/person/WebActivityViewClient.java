package com.fenrenix.pogo.ui.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.library.util.LogUtils;

/**
 * WebActivity 中WebViewClient的相关事件
 */
class WebActivityViewClient extends WebViewClient {
    final WebActivity activity;

    WebActivityViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.debug("返回的数据有:", "url:" + url);
        // endsWith is case-sensitive and checks the whole URL, so a link such as x.APK or
        // x.apk?v=1 falls through and is loaded in the WebView.
        if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else if (url.indexOf("lotteryxuancaiios://") != -1) {
            LogUtils.debug("返回的数据有:", "url:" + url);
            // The screen closes without loading this URL.
            activity.finish();
        } else {
            // The view loads url itself; returning true keeps the WebView from loading it again.
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the loading dialog once a page has finished loading.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.debug("error", view + ":" + errorCode + ";:" + description + ":" + failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient cancels the request on an SSL error, so a page with certificate
        // problems is not shown; the error is only logged here.
        super.onReceivedSslError(view, handler, error);
        LogUtils.debug("error", error + "");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
