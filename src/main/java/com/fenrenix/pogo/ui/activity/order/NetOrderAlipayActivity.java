/*
 * Shows a web payment page for an order inside a WebView. initViews sets the title and back button
 * and reads the ticket name, order number and amount from the launching Intent. initData then
 * builds a GET URL from those values and loads it, so it relies on loadIntentExtras having run
 * first. The order number and amount arrive Base64-encoded: each is decoded, cut to the text after
 * its last underscore and URL-encoded before being added as a query parameter.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrenix.library.util.Base64Util;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetOrderAlipayActivity extends BaseActivity implements
		OnClickListener {
	// 将进来意图中的属性全都声明出去,和参数名统一它用
	private WebView webView;

	private String ticketName;

	private String blackOrderNo;

	private String blackTicketAmount;

	private String payUrl = "http://mobile.paydemo.example/alipay/pay.php";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_agreement);

	}

	// 自己写的取意图中属性的方法.有几个属性,这里就要写出来
	protected void loadIntentExtras() {
		Intent intent = getIntent();
		ticketName = intent.getStringExtra("ticket_name");
		blackOrderNo = intent.getStringExtra("black_order_no");
		blackTicketAmount = intent.getStringExtra("black_ticket_amount");
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initViews() {
		showLeftButton(new AlipayCloseListener(this));
		setTitle("正在支付");
		loadIntentExtras();
	}

	/**
	 * 传入加密字串,进行base64解密,截取最后一个"_"之后的内容
	 */
	private String decodeParamValue(String str) {
		String blackTicketAmountEnd = null;
		try {
			String base64Decode = new String(Base64Util.decode(str));
			// With no underscore, lastIndexOf gives -1, so the whole decoded text is kept; for
			// example, decoded "x_25" yields "25". Only UnsupportedEncodingException is caught,
			// and in that case null is returned.
			blackTicketAmountEnd = base64Decode.substring(
					base64Decode.lastIndexOf("_") + 1, base64Decode.length());
			Log.i("black_ticket_amount", blackTicketAmountEnd + "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return blackTicketAmountEnd;
	}

	/**
	 * A null value becomes the four-letter text "null" through String.valueOf before encoding. If
	 * UTF-8 were rejected, the raw text is returned unencoded.
	 */
	private String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return String.valueOf(value);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		webView = (WebView) findViewById(R.id.act_user_agreement_webview);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 设置此处,合法接收JS脚本
		settings.setBuiltInZoomControls(true);

		settings.setUseWideViewPort(true);// 打开页面时， 自适应屏幕

		// WIDout_trade_no and WIDtotal_fee get the decoded values. If decoding returns null, they
		// are sent as the literal text "null".
		webView.loadUrl(payUrl + "?WIDout_trade_no=" + encodeQueryValue(decodeParamValue(blackOrderNo))
				+ "&WIDsubject=" + encodeQueryValue(ticketName) + "" + "&WIDtotal_fee="
				+ encodeQueryValue(decodeParamValue(blackTicketAmount)));
		
		webView.setWebViewClient(new AlipayWebViewClient(this)); // 添加web客户端
	}

	@Override
	public void onClick(View v) {
	}

}
