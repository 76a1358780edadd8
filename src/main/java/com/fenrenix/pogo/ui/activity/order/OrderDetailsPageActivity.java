/*
 * Shows the details of one ticket order before payment, lets the user fix the delivery, phone or
 * ID card details, and then hands the order to Alipay or WeChat Pay. The intent extras and the
 * stored auth token feed requestOrderDetail, which asks PogoApi to create the order. The order's
 * fields are read from orderConfirmation by fillOrderInfo, fillTicketInfo, startPay and
 * submitOrder. The ticketType value (0, 1 or 2) decides which rows are hidden in initData, what
 * the pay button checks, which picker openSelectPage opens and how the price is shown. Results
 * from the pickers come back through onActivityResult, which updates the shared fields and either
 * recomputes freight or reloads the order.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.alipay.OrderAlipayActivity;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderListInfo;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.ui.activity.order.two.UnbundlingMobilePhoneActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.wxapi.WXPayEntryActivity;

public class OrderDetailsPageActivity extends BaseFragmentActivity implements View.OnClickListener {

	private String recvAddress;

	/**
	 * Compared with the result code in onActivityResult, not the request code, to spot a returning
	 * address picker.
	 */
	private int ADDRESS_REQUEST_CODE = 17;
	
	/**
	 * Result code that marks a returning ID card picker. Like ADDRESS_REQUEST_CODE, it is matched
	 * against resultCode.
	 */
	int ID_CARD_REQUEST_CODE = 20;
	
	private int ticketType;

	private String activityName;

	private String userId;

	private String orderId;

	private String deliveryId;

	private String ticketTypeId;

	private String showTitle;

	private String sendCity;

	private int sendPriceThis;

	private String recvMobile;

	private int sendPriceOther;

	private String totalPrice;

	private String ticketId;

	private String ticketCount;

	private String ticketName;

	private String ticketAmount;

	private String userAuth;

	private String psInfo;

	private String recvProvince;

	private String recvCity;

	private String recvName;

	private String idCardName;

	private String idCardPhone;

	private String idCardNumber;

	private String idCardItemId;

	private TextView customServiceView;

	private RelativeLayout warningLayout;

	private TextView warningView;

	private LinearLayout orderInfoLayout;

	private TextView showTitleView;

	private TextView ticketTypeView;

	private LinearLayout userInfoLayout;

	private LinearLayout ticketNameLayout;

	private TextView ticketNameView;

	private LinearLayout phoneLayout;

	private TextView phoneLabelView;

	private TextView phoneView;

	private LinearLayout idCardLayout;

	private TextView idCardView;

	private LinearLayout addressLayout;

	private TextView addressView;

	private LinearLayout sendCityLayout;

	private TextView sendCityView;

	private LinearLayout freightExplainLayout;

	private TextView freightExplainView;

	private TextView remarkView;

	private LinearLayout showInfoLayout;

	private TextView showNameView;

	private TextView showTimeView;

	private TextView showPlaceView;

	private TextView ticketNumView;

	private TextView ticketPriceView;

	private TextView ticketSumView;

	private LinearLayout freightLayout;

	private TextView freightView;

	private TextView priceLastView;

	private LinearLayout payInfoLayout;

	private LinearLayout aliChosenLayout;

	private TextView aliView;

	private LinearLayout wxChosenLayout;

	private TextView wxView;

	private TextView serviceCallView;

	LinearLayout alertInfoLayout;

	TextView payExplainView;

	LinearLayout explainMoreLayout;

	private TextView explainMoreSpinView;

	private Button payButton;

	private String zip;

	/**
	 * This class only reads these two values. They act as fixed "selected" and "unselected" states
	 * that the two payment rows copy onto aliView and wxView, so Alipay starts out chosen.
	 */
	public Boolean aliSelected = true, wxSelected = false;

	/**
	 * Tracks whether the payment explanation is expanded, and is flipped on each tap of the "more"
	 * row.
	 */
	private boolean explainExpanded;

	/**
	 * Order data returned by the server. This class reads it but never assigns it, and the fill
	 * methods, startPay and submitOrder all dereference it, so it must be set before any of them
	 * run.
	 */
	OrderListInfo orderConfirmation;

	/**
	 * Ticket subtotal without freight, computed in fillTicketInfo as unit price times count.
	 */
	private int ticketTotalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.order_confirmation);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initData() {
		// The auth token falls back to "" when none is stored and is sent unchanged with both the
		// order-creation and pay-confirm requests.
		userAuth = PrefsUtils.get("key-user-auth", "");
		Intent intent = getIntent();
		showTitle = intent.getStringExtra("show_title");
		// A missing extra yields 0, so such an order is handled as the address-delivery type.
		ticketType = intent.getIntExtra("ticket_type", 0);
		activityName = intent.getStringExtra("a_name");
		totalPrice = intent.getStringExtra("pay_total_price");
		ticketId = intent.getStringExtra("ticketId");
		ticketCount = intent.getStringExtra("ticketCount");
		ticketAmount = intent.getStringExtra("ticketAmount");
		ticketName = intent.getStringExtra("ticketName");

		// The views are dereferenced here. This relies on findViews having already run through
		// initViews, which the base runs before initData.
		aliView.setSelected(aliSelected);
		wxView.setSelected(wxSelected);

		// Hides rows by ticket type. Type 0 keeps everything except the ID card row, type 1 keeps
		// only the phone row from the user block, and type 2 hides the address and freight rows
		// but keeps name, phone and ID card.
		if (ticketType == 0) {
			idCardLayout.setVisibility(View.GONE);
		} else if (ticketType == 1) {
			ticketNameLayout.setVisibility(View.GONE);
			idCardLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			sendCityLayout.setVisibility(View.GONE);
			freightExplainLayout.setVisibility(View.GONE);
			freightLayout.setVisibility(View.GONE);
		} else if (ticketType == 2) {
			addressLayout.setVisibility(View.GONE);
			freightExplainLayout.setVisibility(View.GONE);
			sendCityLayout.setVisibility(View.GONE);
			freightLayout.setVisibility(View.GONE);
		}

		// Runs last, after the visibility setup, so the rows the reply fills are already shown or
		// hidden by type.
		requestOrderDetail();
	}

	@Override
	protected void initTitle() {
		showLeftButton(new OrderDetailsFinishListener(this));
		setTitle("订单详情");
	}

	@Override
	protected void initViews() {
		findViews();
		bindListeners();
	}

	private void findViews() {
		// Section containers and some row layouts are found on the whole activity, while the text
		// views are looked up inside their section container, so each id must live under the
		// container used here.
		orderInfoLayout = (LinearLayout) findViewById(R.id.order_confirmation_fra_orderinfo);
		showTitleView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_show_title);
		ticketTypeView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_type);
		userInfoLayout = (LinearLayout) orderInfoLayout.findViewById(R.id.order_details_ll_user_info);
		warningLayout = (RelativeLayout) orderInfoLayout.findViewById(R.id.rl_warning);
		warningView = (TextView) orderInfoLayout.findViewById(R.id.tv_warning);
		ticketNameLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_name);
		ticketNameView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_name);
		phoneLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_phone_num);
		phoneView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_phone_num);
		phoneLabelView = (TextView) orderInfoLayout.findViewById(R.id.order_detail_phone_num_txt);
		idCardLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_idcard_num);
		idCardView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_idcard_num);
		addressLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_receive_address);
		addressView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_receive_address);
		sendCityLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_send_city);
		sendCityView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_send_city);
		freightExplainLayout = (LinearLayout) findViewById(R.id.order_details_ll_tickey_freight_explain);
		freightExplainView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_freight_explain);
		remarkView = (TextView) orderInfoLayout.findViewById(R.id.order_details_tv_tickey_remark);

		showInfoLayout = (LinearLayout) findViewById(R.id.order_confirmation_fra_showinfo);
		showNameView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_name);
		showTimeView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_time);
		showPlaceView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_place);
		ticketNumView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_ticket_num);
		ticketPriceView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_ticket_price);
		ticketSumView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_ticket_sum);
		freightLayout = (LinearLayout) findViewById(R.id.order_details_ll_show_ticket_freight);
		freightView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_ticket_freight);
		priceLastView = (TextView) showInfoLayout.findViewById(R.id.order_details_tv_show_ticket_price_last);

		payInfoLayout = (LinearLayout) findViewById(R.id.order_confirmation_fra_payinfo);
		aliChosenLayout = (LinearLayout) payInfoLayout.findViewById(R.id.order_details_ll_pay_ali_chosed);
		aliView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_ali);
		wxChosenLayout = (LinearLayout) payInfoLayout.findViewById(R.id.order_details_ll_pay_wx_chosed);
		wxView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_wx);
		customServiceView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_custom_service);
		serviceCallView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_service_call);
		alertInfoLayout = (LinearLayout) payInfoLayout.findViewById(R.id.order_confirmation_alert_info);
		payExplainView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_explain);
		explainMoreLayout = (LinearLayout) payInfoLayout.findViewById(R.id.order_details_ll_pay_explain_more);
		explainMoreSpinView = (TextView) payInfoLayout.findViewById(R.id.order_details_tv_pay_explain_more_spin);
		payButton = (Button) findViewById(R.id.bt_make_sure_to_pay);

	}

	/**
	 * The warning banner and the user info block open the same picker. The two payment rows only
	 * toggle selection.
	 */
	private void bindListeners() {
		warningLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		aliChosenLayout.setOnClickListener(this);
		wxChosenLayout.setOnClickListener(this);
		serviceCallView.setOnClickListener(this);
		explainMoreLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		// Each type checks its own required fields before submitting. Type 0 needs name, phone,
		// address and a delivery id, type 1 submits directly, and type 2 needs ID card text, phone
		// and an ID card item id.
		case R.id.bt_make_sure_to_pay:
			if (ticketType == 0) {
				if (JsonUtil.isEmpty(ticketNameView.getText().toString())
						|| JsonUtil.isEmpty(phoneView.getText().toString())
						|| JsonUtil.isEmpty(addressView.getText().toString())) {
					ToastUtil.showToast("收货地址为必填的，请核实！");
				} else if (JsonUtil.isEmpty(deliveryId)) {
					ToastUtil.showToast("收货地址有问题，请重新添加！");
				} else {
					submitOrder();
				}
			} else if (ticketType == 1) {
				submitOrder();
			} else if (ticketType == 2) {
				String phoneNum = phoneView.getText().toString();
				if (JsonUtil.isEmpty(idCardView.getText().toString()) || JsonUtil.isEmpty(phoneNum)) {
					ToastUtil.showToast("身份等信息是必填选项，请核实！");

				} else if (JsonUtil.isEmpty(idCardItemId)) {
					ToastUtil.showToast("网络异常,请重试");
				} else {
					submitOrder();
				}
			}
			break;
		// Puts Alipay in the selected state and WeChat Pay in the unselected one by copying the
		// fixed flags.
		case R.id.order_details_ll_pay_ali_chosed:
			aliView.setSelected(aliSelected);
			wxView.setSelected(wxSelected);
			break;
		// Swaps the two flags so WeChat Pay becomes selected and Alipay unselected. startPay later
		// reads these view states.
		case R.id.order_details_ll_pay_wx_chosed:
			aliView.setSelected(wxSelected);
			wxView.setSelected(aliSelected);
			break;
		case R.id.order_details_ll_user_info:
			openSelectPage();
			break;
		case R.id.rl_warning:
			openSelectPage();
			break;
		case R.id.order_details_tv_pay_service_call:
			showCallServiceDialog();
			break;
		case R.id.order_details_ll_pay_explain_more:
			// Collapsed shows three lines with a down arrow. Expanded lifts the line limit to
			// Integer.MAX_VALUE with an up arrow.
			if (explainExpanded) {
				explainExpanded = false;
				payExplainView.setMaxLines(3);
				explainMoreSpinView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_pull_down));
			} else {
				explainExpanded = true;
				payExplainView.setMaxLines(Integer.MAX_VALUE);
				explainMoreSpinView.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_pull_up));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the editor by ticket type: the address picker (request 100), the phone binding screen
	 * with "hide" set to 1 (request 200), or the ID card picker (request 100), which also gets the
	 * ticket type id. orderId and ticketTypeId come from fillOrderInfo, so before the reply they
	 * are null.
	 */
	private void openSelectPage() {
		if (ticketType == 0) {
			Intent intent = new Intent(this, OrderSelectAddressActivity.class);
			intent.putExtra("oid", orderId);
			startActivityForResult(intent, 100);
		} else if (ticketType == 1) {
			Intent intent = new Intent(this, UnbundlingMobilePhoneActivity.class);
			intent.putExtra("hide", 1);
			intent.putExtra("oid", orderId);
			startActivityForResult(intent, 200);
		} else if (ticketType == 2) {
			Intent intent = new Intent(this, OrderSelectIdCardActivity.class);
			intent.putExtra("o_id", orderId);
			intent.putExtra("t_id", ticketTypeId);
			startActivityForResult(intent, 100);
		}
	}

	private void requestOrderDetail() {
		// Sends the stored version code, or the fixed default string when none is stored.
		String versionCode = PrefsUtils.get("key_code_version", "2131427738");
		PogoApi.getInstance().createOrder(this, true, userAuth, ticketId, ticketCount, versionCode,
				new OrderDetailsCallback(this));
	}

	/**
	 * Starts the payment screen that matches whichever payment view is selected. If neither is
	 * selected, nothing starts. Both paths pass the same order extras, with counts and amounts
	 * turned into strings.
	 */
	final void startPay() {

		if (aliView.isSelected()) {
			Intent alipayIntent = new Intent();
			alipayIntent.setClass(this, OrderAlipayActivity.class);
			// Appending "" turns a null field into the text "null" rather than passing null.
			alipayIntent.putExtra("details_show_title", showTitle + "");
			alipayIntent.putExtra("ticket_name", orderConfirmation.ticket_name + "");
			alipayIntent.putExtra("order_num", orderConfirmation.order_num + "");
			alipayIntent.putExtra("mticket_count", String.valueOf(orderConfirmation.ticketCount) + "");
			alipayIntent.putExtra("order_no", orderConfirmation.order_no + "");
			alipayIntent.putExtra("mticket_amount", String.valueOf(orderConfirmation.ticketAmount) + "");
			alipayIntent.putExtra("ticket_type", ticketType + "");
			alipayIntent.putExtra("black_order_no", blackOrderNo);
			alipayIntent.putExtra("black_ticket_amount", blackTicketAmount);
			alipayIntent.putExtra("black_ticket_count", blackTicketCount);
			
			Log.i("details_show_title",showTitle);
			Log.i("ticket_name",orderConfirmation.ticket_name);
			Log.i("order_num", orderConfirmation.order_num);
			Log.i("mticket_count", String.valueOf(orderConfirmation.ticketCount));
			Log.i("order_no", orderConfirmation.order_no);
			Log.i("mticket_amount", String.valueOf(orderConfirmation.ticketAmount));
			Log.i("ticket_type", ticketType + "");
			startActivity(alipayIntent);

		} else if (wxView.isSelected()) {
			Intent wxPayIntent = new Intent(this, WXPayEntryActivity.class);
			wxPayIntent.putExtra("details_show_title", showTitle + "");
			wxPayIntent.putExtra("ticket_name", orderConfirmation.ticket_name + "");
			wxPayIntent.putExtra("order_num", orderConfirmation.order_num + "");
			wxPayIntent.putExtra("mticket_count", String.valueOf(orderConfirmation.ticketCount) + "");
			wxPayIntent.putExtra("order_no", orderConfirmation.order_no + "");
			wxPayIntent.putExtra("mticket_amount", String.valueOf(orderConfirmation.ticketAmount) + "");
			wxPayIntent.putExtra("ticket_type", ticketType + "");
			wxPayIntent.putExtra("black_order_no", blackOrderNo);
			wxPayIntent.putExtra("black_ticket_amount", blackTicketAmount);
			wxPayIntent.putExtra("black_ticket_count", blackTicketCount);
			// Only the WeChat Pay path also receives the order's _id as "oid".
			wxPayIntent.putExtra("oid", orderConfirmation._id);
			startActivity(wxPayIntent);
		}

	}
	
	final void fillTicketInfo() {
		// Example: a ticket_price of 180 and a ticketCount of 2 give 360. This subtotal is also
		// used by fillOrderInfo and updateFreight, so this method has to run before them for the
		// sum to be current.
		ticketTotalPrice = orderConfirmation.ticket_price * orderConfirmation.ticketCount;
		switch (ticketType) {
		case 0:
			sendCity = orderConfirmation.send_city;
			sendPriceThis = orderConfirmation.send_price_this;
			recvCity = orderConfirmation.city;
			sendPriceOther = orderConfirmation.send_price_other;

			// The img src holds the drawable resource id as text. Html passes that string as the
			// source argument to the ImageGetter, which turns it into the icon shown after the
			// ticket name.
			showTitleView.setText(Html.fromHtml(orderConfirmation.ticket_name + "<img src='"
					+ R.drawable.order_entity_ticket_name + "'/>", createImageGetter(), null));
			phoneLabelView.setText("手机号码：");
			// A null mobile_delivery counts as missing. Otherwise the value is concatenated with ""
			// before the emptiness check.
			if (orderConfirmation.mobile_delivery != null && !JsonUtil.isEmpty(orderConfirmation.mobile_delivery + "")) {
				phoneView.setText(orderConfirmation.mobile_delivery + "");
				ticketNameView.setText(orderConfirmation.username);
				addressView.setText(orderConfirmation.province + orderConfirmation.city + orderConfirmation.address);
			} else {
				warningLayout.setVisibility(View.VISIBLE);
				warningView.setText("暂无收货地址，请选择或添加");
			}
			sendCityView.setText(orderConfirmation.send_city);
			String memo = orderConfirmation.memo;
			if (JsonUtil.isEmpty(memo)) {
				// With no memo, the freight note is built from the same-city and other-city
				// prices, each shown bold in red.
				Spanned str = Html.fromHtml("运费：同城<font color=#F15E64><b>" + sendPriceThis + "</b></font>元，异地<font color=#F15E64><b>"
						+ sendPriceOther + "</b></font>元");
				freightExplainView.setText(str);
			} else {
				freightExplainView.setText(memo);
			}
			remarkView.setText(orderConfirmation.ticket_type_info);
			// Freight and the final price are set only when the order already has a receiving
			// city. Otherwise priceLastView is left untouched until an address comes back from the
			// picker.
			if (!JsonUtil.isEmpty(orderConfirmation.city)) {
				updateFreight();
			}
			break;
		case 1:
			showTitleView.setText(Html.fromHtml(orderConfirmation.ticket_name + "<img src='"
					+ R.drawable.order_electronic_ticket_name + "'/>", createImageGetter(), null));
			phoneLabelView.setText("绑定手机号：");
			// The same null check applies here, so a null binding number counts as missing
			// and the warning is shown.
			if (orderConfirmation.mobile_binding != null && !JsonUtil.isEmpty(orderConfirmation.mobile_binding + "")) {
				phoneView.setText(orderConfirmation.mobile_binding);
			} else {
				warningLayout.setVisibility(View.VISIBLE);
				warningView.setText("暂未绑定手机，请绑定手机");
			}
			remarkView.setText(orderConfirmation.ticket_type_info);
			// With no freight for this type, the final price is the ticket subtotal.
			priceLastView.setText("￥  " + ticketTotalPrice);
			break;
		case 2:
			showTitleView.setText(Html.fromHtml(orderConfirmation.ticket_name + "<img src='"
					+ R.drawable.order_idcard_ticket_name + "'/>", createImageGetter(), null));
			phoneLabelView.setText("手机号码：");
			// Only the first ID card entry is used. Its iid becomes idCardItemId, which the pay
			// button requires and which is sent with the pay confirmation.
			if (!JsonUtil.isEmpty(orderConfirmation.idcards)) {
				ticketNameView.setText(orderConfirmation.username);
				phoneView.setText(orderConfirmation.idcards.get(0).mobileNo);
				idCardView.setText(orderConfirmation.idcards.get(0).idCard);
				idCardItemId = orderConfirmation.idcards.get(0).iid;
			} else {
				warningLayout.setVisibility(View.VISIBLE);
				warningView.setText("暂无身份信息，请选择或添加");
			}
			remarkView.setText(orderConfirmation.ticket_type_info);
			priceLastView.setText("￥  " + ticketTotalPrice);
			break;

		default:
			break;
		}

	}

	final void fillOrderInfo() {
		// Copies the ids that the later steps depend on: deliveryId for the type 0 check, orderId
		// and ticketTypeId for the pickers, and orderId for submitOrder.
		zip = orderConfirmation.zip;
		userId = orderConfirmation.uid;
		deliveryId = orderConfirmation.did;
		orderId = orderConfirmation._id;
		ticketTypeId = orderConfirmation.tid;
		// The activity name from the intent is preferred, and the show title is used when it is
		// empty.
		if (JsonUtil.isEmpty(activityName)) {
			showNameView.setText(showTitle);
		} else {
			showNameView.setText(activityName);
		}

		// a_st and a_et are multiplied by 1000, so they are read as seconds and turned into
		// milliseconds. When both fall on the same formatted date, only the start is shown with
		// FORMAT_TIME. Otherwise both ends are shown as date and time joined by "至".
		if (DateUtil.format(orderConfirmation.a_st * 1000l, DateUtil.FORMAT_DATE).equals(DateUtil
				.format(orderConfirmation.a_et * 1000l, DateUtil.FORMAT_DATE))) {
			showTimeView.setText(DateUtil.format(orderConfirmation.a_st * 1000l, DateUtil.FORMAT_TIME));
		} else {
			String startTime = DateUtil.format(orderConfirmation.a_st * 1000l, DateUtil.FORMAT_DATE_TIME);
			String endTime = DateUtil.format(orderConfirmation.a_et * 1000l, DateUtil.FORMAT_DATE_TIME);
			showTimeView.setText(startTime + " 至  " + endTime);
		}
		showPlaceView.setText(orderConfirmation.site_name);

		ticketNumView.setText("    " + orderConfirmation.ticketCount);
		ticketPriceView.setText("￥  " + orderConfirmation.ticket_price);
		// This reads ticketTotalPrice as last set by fillTicketInfo and shows 0 if that has not
		// run yet.
		ticketSumView.setText(" ￥  " + ticketTotalPrice);
		payExplainView.setText(orderConfirmation.pay_ticket_info + "");
		// The explanation starts collapsed to three lines, matching explainExpanded being false.
		payExplainView.setMaxLines(3);

		payExplainView.getViewTreeObserver().addOnGlobalLayoutListener(new OrderDetailsLayoutListener(this));

		if (!JsonUtil.isEmpty(orderConfirmation.serviceNum)) {
			customServiceView.setText(orderConfirmation.serviceNum);
		} else {
			customServiceView.setText("小编好像忘记写了！");
		}
	}

	/**
	 * Passed unchanged to both payment screens. This class never assigns them, so they hold
	 * whatever code outside this class has set, or null.
	 */
	String blackOrderNo;
	String blackTicketAmount;
	String blackTicketCount;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on resultCode alone, so requestCode is ignored. 20 brings ID card details, 17
		// brings a new address, and -1 (Activity.RESULT_OK) reloads the whole order from the
		// server. Each branch reads data, which these pickers are expected to supply.
		if (ID_CARD_REQUEST_CODE == resultCode) {
			warningLayout.setVisibility(View.GONE);
			idCardName = data.getStringExtra("name_idcard_info");
			idCardPhone = data.getStringExtra("phone_idcard_info");
			idCardNumber = data.getStringExtra("idcard_info");
			idCardItemId = data.getStringExtra("item_id_info");
			
			ticketNameView.setText(idCardName);
			phoneView.setText(idCardPhone);
			idCardView.setText(idCardNumber);
		} else if (ADDRESS_REQUEST_CODE == resultCode) {
			// A new address replaces the receiver fields and deliveryId, then freight is
			// recalculated for the new city.
			warningLayout.setVisibility(View.GONE);
			recvName = data.getStringExtra("name");
			recvMobile = data.getStringExtra("mobilenum");
			recvAddress = data.getStringExtra("address");
			recvProvince = data.getStringExtra("province");
			recvCity = data.getStringExtra("city");
			deliveryId = data.getStringExtra("did");

			ticketNameView.setText(recvName);
			phoneView.setText(recvMobile+"");
			addressView.setText(recvProvince + recvCity + recvAddress);
			updateFreight();
		} else if (-1 == resultCode) {
			// Only ps_info is kept, and the order is requested again so every row is refilled from
			// the server.
			warningLayout.setVisibility(View.GONE);
			psInfo = data.getStringExtra("ps_info");
			ToastUtil.showToast("shishi?");
			requestOrderDetail();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Falls back to "4.0.4" when the package has no versionName. If the lookup throws, a toast is
	 * shown and "" is returned.
	 */
	private String getAppVersion() {
		String appVersion = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = pi.versionName;
			if (appVersion == null || appVersion.length() <= 0) {
				appVersion = "4.0.4";
			}
		} catch (Exception e) {
			ToastUtil.showToast("版本出错啦,请联系客服!");
		}

		return appVersion;
	}

	/**
	 * Uses the ids held in the fields, which fillOrderInfo, fillTicketInfo or onActivityResult may
	 * have replaced. The uid is read straight from orderConfirmation.
	 */
	private void submitOrder() {
		PogoApi.getInstance().payConfirm(this, true, userAuth, orderConfirmation.uid, orderId, ticketTypeId, idCardItemId, deliveryId,
				 getAppVersion(), new PayConfirmCallback(this));
	}

	// Freight depends on whether the first two characters of the sending and receiving city match
	private void updateFreight() {
		// Does nothing without a sending city. Both city fields are overwritten with their
		// two-character prefixes, so later calls compare the already trimmed values.
		if (!JsonUtil.isEmpty(sendCity)) {
			recvCity = recvCity.substring(0, 2);
			sendCity = sendCity.substring(0, 2);
			if (sendCity.equals(recvCity)) {
				// Example: a subtotal of 360 with a same-city fee of 10 shows a freight of 10 and
				// a total of 370. A mismatch adds sendPriceOther instead.
				int totalPrice = ticketTotalPrice + sendPriceThis;
				freightView.setText("￥  " + sendPriceThis);
				priceLastView.setText("￥  " + totalPrice);
			} else {
				int totalPrice = ticketTotalPrice + sendPriceOther;
				freightView.setText("￥  " + sendPriceOther);
				priceLastView.setText("￥  " + totalPrice);
			}
		}
	}

	/**
	 * A confirm dialog with cancel and confirm buttons. What happens on confirm is up to
	 * CallServiceListener.
	 */
	private void showCallServiceDialog() {
		DialogInfoEntity dialogInfo = new DialogInfoEntity("系统提示", "确认拨打？", "取消", "确定");
		DialogHelper2.getInstance().showDialogInfo(this, dialogInfo, new CallServiceListener(this));
	}

	/**
	 * Each call builds a new getter tied to this activity.
	 */
	private Html.ImageGetter createImageGetter() {
		Html.ImageGetter imgGetter = new DrawableImageGetter(this);
		return imgGetter;
	}

}
