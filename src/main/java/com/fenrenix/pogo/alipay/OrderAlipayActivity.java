/*
 * A payment screen. The setup hooks fill the order summary from intent extras and start
 * AlipayInstallCheckRunnable on a new thread. The pay button builds a quoted key=value order
 * string, signs it with RsaSigner, and starts AlipayPayRunnable on a new thread. handleMessage,
 * the Handler.Callback of handler, treats a message with what 2 as a Boolean and any other message
 * as the pay result string. It stores the status and picks a toast by code.
 */
package com.fenrenix.pogo.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.library.util.Base64Util;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderListActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝客户端支付: shows the order, signs the order string and pays it through the Alipay SDK;
 * the result status is kept in the pref "resultStatus" ("9000" paid).
 */
public class OrderAlipayActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

	//商户PID, 收款支付宝账号, 商户私钥(PKCS8)
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
	private static final String SELLER = "YOUR_ALIPAY_SELLER";
	private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";
	/**
	 * Sent inside the signed order string as notify_url.
	 */
	private static final String NOTIFY_URL = "http://mobile.ticketing.example/alipay/notify_url.php";

	/**
	 * Created with the activity on the main thread, so it uses the main looper and dispatches to
	 * handleMessage there.
	 */
	final Handler handler = new Handler(this);

	private TextView orderNameView;
	private TextView ticketTypeView;
	private TextView ticketStyleView;
	private TextView orderNumView;
	private TextView orderPriceView;
	private TextView ticketNumView;

	private String showTitle;
	private String ticketName;
	private String orderNo;
	private String ticketAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView runs initTitle, initViews and initData in that order, so the views exist
		// before initData fills them.
		setContentView(R.layout.pay_alipay);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new FinishClickListener(this));
		setTitle("支付宝支付");
	}

	@Override
	protected void initViews() {
		orderNameView = (TextView) findViewById(R.id.alipay_order_name);
		ticketTypeView = (TextView) findViewById(R.id.alipay_ticket_type);
		ticketStyleView = (TextView) findViewById(R.id.alipay_ticket_style);
		orderNumView = (TextView) findViewById(R.id.alipay_order_num);
		orderPriceView = (TextView) findViewById(R.id.alipay_order_price);
		ticketNumView = (TextView) findViewById(R.id.alipay_order_ticket_num);
		findViewById(R.id.alipay_pay).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		showTitle = intent.getStringExtra("details_show_title");
		ticketName = intent.getStringExtra("ticket_name");
		orderNo = intent.getStringExtra("black_order_no");
		ticketAmount = intent.getStringExtra("black_ticket_amount");
		String[] styles = {"实体票", "电子票", "身份证电子票"};
		// ticket_type is a numeric string. 0, 1 and 2 pick a style name, and any other number
		// shows nothing.
		int type = Integer.valueOf(intent.getStringExtra("ticket_type"));
		ticketStyleView.setText(type >= 0 && type < styles.length ? styles[type] : "");
		orderNameView.setText(showTitle);
		ticketTypeView.setText(ticketName);
		orderNumView.setText(intent.getStringExtra("order_num"));
		ticketNumView.setText(intent.getStringExtra("mticket_count") + " 张");
		// The amount arrives encoded, and decodeSecret yields the part after the last underscore.
		orderPriceView.setText(decodeSecret(ticketAmount) + " 元");
		new Thread(new AlipayInstallCheckRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		// Each value is wrapped in double quotes and joined with &. The order number and amount
		// are decoded first, so the amount shown is the one sent as total_fee.
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER
				+ "\"&out_trade_no=\"" + decodeSecret(orderNo) + "\"&subject=\"" + ticketName
				+ "\"&body=\"" + showTitle + "\"&total_fee=\"" + decodeSecret(ticketAmount)
				+ "\"&notify_url=\"" + NOTIFY_URL + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		// Only orderInfo is signed. sign and sign_type are appended after signing.
		String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
		try {
			// URL-encoded so characters such as + or = survive in the string. A null signature is
			// sent as empty text.
			sign = sign == null ? "" : URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The payment runs off the main thread.
		new Thread(new AlipayPayRunnable(this, orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"")).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 2) {
			// The Boolean check result: false only shows a toast and leaves the screen open.
			if (!(Boolean) msg.obj) ToastUtil.showToast("您还未安装支付宝客户端");
			return true;
		}
		String result = (String) msg.obj;
		// Takes the text between "resultStatus={" and the next "}". For
		// "resultStatus={6001};memo={}", start is 14 and the status is 6001.
		int start = result.indexOf("resultStatus={") + "resultStatus={".length();
		String resultStatus = result.substring(start, result.indexOf("}", start));
		// Stored before the branches, so every outcome, failure included, is recorded.
		PrefsUtils.put("resultStatus", resultStatus);
		// 9000 opens the order list and closes this screen. 8000 and 6001 only show a toast,
		// leaving the screen open to pay again.
		if ("9000".equals(resultStatus)) {
			ToastUtil.showToast("支付成功");
			startActivity(new Intent(this, OrderListActivity.class));
			finish();
		} else if ("8000".equals(resultStatus)) {
			ToastUtil.showToast("支付结果确认中");
		} else if ("6001".equals(resultStatus)) {
			ToastUtil.showToast("支付已取消");
		} else {
			ToastUtil.showToast("支付失败,请重新支付！");
		}
		return true;
	}

	/** Base64 of "..._value" → value */
	private String decodeSecret(String secret) {
		// A decoded "A1_88.00" gives "88.00". With no underscore the whole text is returned, since
		// lastIndexOf gives -1 and -1 + 1 is 0.
		try {
			String decoded = new String(Base64Util.decode(secret));
			return decoded.substring(decoded.lastIndexOf("_") + 1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
