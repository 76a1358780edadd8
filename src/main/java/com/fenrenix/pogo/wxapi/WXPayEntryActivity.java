/*
 * Shows an order's ticket details and pays for it through WeChat. Order fields arrive as intent
 * extras, some Base64-encoded and read through decodeSecret. A pay click checks the WeChat API
 * level and asks the server for a prepay id; PrePayHttpCallback stores the reply in preIdEntity
 * and calls buildPayRequest, which fills payReq, signs it and sends it. WeChat returns the outcome
 * through handleIntent to onResp.
 */
package com.fenrenix.pogo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.library.util.Base64Util;
import com.fenrenix.library.util.Md5Util;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderListActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.RepeatClickGuard;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.weixinpay.WXPayPreIdEntity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	//微信app AppId 
	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private TextView orderNameView = null;
	private TextView ticketTypeView = null;
	private TextView ticketStyleView = null;
	private TextView orderNumView = null;
	private TextView orderPriceView = null;
	private TextView ticketNumView = null;

	private String ticketType;
	private String showTitle;
	private String ticketCount;
	private String orderNumber;
	private String ticketName;
	private String orderNo;
	private String ticketAmount;


	/**
	 * Created once in onCreate and refilled by buildPayRequest on every pay attempt.
	 */
	PayReq payReq;
	StringBuffer signLog;
	/**
	 * Set by PrePayHttpCallback just before it calls buildPayRequest; null until the first good
	 * prepay reply.
	 */
	WXPayPreIdEntity preIdEntity;
	

	private IWXAPI payApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_weixin_pay);
		payReq = new PayReq();
		signLog = new StringBuffer();
		payApi = WXAPIFactory.createWXAPI(this, APP_ID);
		payApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new FinishOnClickListener(this));
		setTitle("微信支付");
	}

	@Override
	protected void initViews() {
		orderNameView = (TextView)findViewById(R.id.weixin_order_name);
		ticketTypeView = (TextView)findViewById(R.id.weixin_ticket_type);
		ticketStyleView = (TextView)findViewById(R.id.weixin_ticket_style);
		orderNumView = (TextView)findViewById(R.id.weixin_order_num);
		orderPriceView = (TextView)findViewById(R.id.weixin_order_price);
		ticketNumView = (TextView)findViewById(R.id.weixin_order_ticket_num);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		showTitle = intent.getStringExtra("details_show_title");
		ticketCount = intent.getStringExtra("mticket_count");
		orderNumber = intent.getStringExtra("order_num");
		ticketName = intent.getStringExtra("ticket_name");
		orderNo = intent.getStringExtra("black_order_no");
		ticketAmount =  intent.getStringExtra("black_ticket_amount");
		ticketType = intent.getStringExtra("ticket_type");

		// Writes into the views found in initViews, so those must already be set.
		showTicketInfo();
	}

	private void showTicketInfo() {
		// ticketType must be a numeric string or Integer.valueOf throws; values other than 0, 1
		// and 2 leave the style view unchanged.
		switch(Integer.valueOf(ticketType)) {
			case 0:
				ticketStyleView.setText("实体票");
				break;
			case 1:
				ticketStyleView.setText("电子票");
				break;
			case 2:
				ticketStyleView.setText("身份证电子票");
				break;
		}

		ticketTypeView.setText(ticketName);
		orderNameView.setText(showTitle+"      "+showTitle+"      "+showTitle+"      "+showTitle+"      "+showTitle+"      "+showTitle);
		orderNumView.setText(orderNumber);
		ticketNumView.setText(ticketCount+" 张");
		// The amount extra is encoded; e.g. a payload decoding to fee_99.00 shows 99.00 元.
		orderPriceView.setText(decodeSecret(ticketAmount)+" 元");
	}

	public void weixin_pay_onclick(View view) {
		if(RepeatClickGuard.isRepeatedClick()) {
			ToastUtil.showToast("请勿连续点击");
		} else {
			// Below the API level this screen requires for payment, an update dialog replaces the
			// prepay request.
			boolean isPaySupported = payApi.getWXAppSupportAPI() >= 0x22000001;
			if (isPaySupported) {
				requestPrepayId();
			} else {
				DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示","微信版本太低，请更新版本后再试！","确定",null), new UpdateVersionDialogCallback(this));
			}
		}
	}

	private void requestPrepayId(){
		PogoApi.getInstance().wxPay(this, true, decodeSecret(orderNo), decodeSecret(ticketAmount), new PrePayHttpCallback(this));
	}

	final void buildPayRequest(){
		payReq.appId = preIdEntity.getAppid();
		payReq.partnerId = preIdEntity.getPartnerid();
		payReq.prepayId = preIdEntity.getPrepayid();
		payReq.packageValue = preIdEntity.getPackages();
		payReq.nonceStr = preIdEntity.getNoncestr();
		// This server-supplied sign is provisional: the locally computed one replaces it below.
		payReq.sign = preIdEntity.getSign();
		payReq.timeStamp = String.valueOf(preIdEntity.getTimestamp());
		// Keys are added in ascending name order and the LinkedList keeps that order, which the
		// signing string depends on.
		List<NameValuePair> signParams = new LinkedList<>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = signParams(signParams);
		sendPayRequest();
	}

	/**
	 * Produces appid=A&noncestr=N&package=P&partnerid=R&prepayid=I&timestamp=T&key=K, where K is
	 * the decoded secret, and returns Md5Util's hash of it in upper case.
	 */
	private String signParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		int i = 0;
		for (; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(decodeSecret(preIdEntity.getSecret()));

		signLog.append("sign str\n" + sb.toString() + "\n\n");
		String string = sb.toString();
		String sign = Md5Util.encrypt(string).toUpperCase();
		return sign;
	}

	/**
	 * Base64-decodes and keeps the text after the last underscore: order_12345 gives 12345, and
	 * with no underscore lastIndexOf gives -1, so the whole string is kept. Returns null if the
	 * decode throws.
	 */
	private String decodeSecret(String secret) {
		String decodeJson = null;
		try {
			decodeJson = new String(Base64Util.decode(secret));
			decodeJson = decodeJson.substring(decodeJson.lastIndexOf("_")+1,decodeJson.length());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodeJson;
	}
	
	private void sendPayRequest(){
		Log.i(">>>> 微信支付 <<<<","第三步微信支付开始:参数是\n");
		payApi.sendReq(payReq);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		payApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp){
		// Only responses of type 5 are handled; any other type is ignored.
		if(resp.getType() == 5){
			switch (resp.errCode){
				case -2:
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示","支付已取消","确定",null), new PayCancelledDialogCallback(this));
					break;
				case -1:
					ToastUtil.showToast("支付失败");
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示","支付失败,请重新支付！","确定",null), new PayFailedDialogCallback(this));
					break;
				// On success the order list opens and this screen closes, so back does not return
				// to the paid order.
				case 0:
					ToastUtil.showToast("支付成功");
					Intent intent = new Intent(this, OrderListActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
			}
		}
	}
}
