/*
 * Link handling for NetTicketLinkActivity's web view.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the ticket site's links inside the screen's web view.
 */
class NetTicketWebViewClient extends WebViewClient {
	final NetTicketLinkActivity activity;

	NetTicketWebViewClient(NetTicketLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the URL itself and returns true, so the system never hands the link to another
		// app.
		view.loadUrl(url);
		return true;
	}
}
