/*
 * Link handler for FeedbackActivity's web view.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the feedback form's links inside FeedbackActivity's WebView.
 */
class FeedbackWebViewClient extends WebViewClient {
    final FeedbackActivity activity;

    FeedbackWebViewClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this view and returning true stops the system from opening it in
        // another app.
        view.loadUrl(url);
        return true;
    }
}
