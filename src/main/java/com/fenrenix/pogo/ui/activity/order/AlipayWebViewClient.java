/*
 * Takes over every URL the payment page's WebView tries to open and loads it in the same view,
 * opening the order list when the page reaches the mobile callback address. onPageStarted and
 * onPageFinished only defer to WebViewClient.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.pogo.ui.activity.order.two.OrderListActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AlipayWebViewClient extends WebViewClient {

	final NetOrderAlipayActivity activity;
	
	AlipayWebViewClient(NetOrderAlipayActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		super.onPageStarted(view, url, bitmap);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * Every path returns true, so the WebView never handles a navigation by itself. When the
	 * pattern matches, the URL is only logged and never loaded; otherwise it is loaded here.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		final String SOURCE_URL = "http://test.ticketing.example/alipay/call_back_url.php";
		String regex = "^[a-z]{4}://[a-z]{4}.[a-z]{8}.[a-z]{3}/[a-z]{6}/[a-z]{4}_[a-z]{4}_[a-z]{3}.[a-z]{3}?[a-z]{3}_[a-z]{5}_no=[a-zA-Z0-9]{46}&[a-z]{7}_[a-z]{5}=[a-zA-Z]{12}&result=success&[.\n]$";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(SOURCE_URL);
		boolean tag = m.matches();

		if (tag) {

			Log.i("url++++++++++++++++++++++++++++++++++++++++++++", url);

		} else {

			Log.i("url--------------------------------------------", url);
			
			// The view loads url itself. The method then returns true, and when there is no query
			// string the whole URL is compared below.
			view.loadUrl(url);
			
			// Everything from the first '?' on is cut off, so the callback address followed by
			// '?a=1' is reduced to the bare callback address.
			int i = url.indexOf("?");
			
			// a URL without a query string is compared as a whole
			String substring = i >= 0 ? url.substring(0, i) : url;
			
			if(substring != null){
				if ("http://mobile.ticketing.example/alipay/call_back_url.php".equals(substring)) {
					// The order list opens on top of this activity, which is not finished here.
					activity.startActivity(new Intent(activity, OrderListActivity.class));
				}
				return true;
			}
		}

		return true;
	}
}
