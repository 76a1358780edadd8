/*
 * Shows one ticket order and lets the user pay for it or change its bound phone, delivery address
 * or attached ID cards. The order arrives as an OrderListEntity extra, and loadOrderData asks
 * PogoApi for the full record, showing a cached copy first when offline or on a repeated click.
 * showOrderInfo turns order JSON into OrderListInfo and fills the price, note, delivery and ID
 * card views; for ID card tickets, bindIdCards works out each card's transfer state against the
 * server or local clock. updateStatusUi switches the screen between the unpaid, paid, closed and
 * refunded layouts, while a worker thread counts a 20-minute window down and posts each tick to
 * uiHandler. Paying runs from onClick through the address or ID card checks to submitOrder, and
 * payOrder opens the Alipay or WeChat screen for the selected method.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.library.util.DataCache;
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.alipay.OrderAlipayActivity;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderListInfo;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectAddressActivity;
import com.fenrenix.pogo.ui.activity.order.OrderSelectIdCardActivity;
import com.fenrenix.pogo.ui.activity.order.TwoDimensionalBarCodeActivity;
import com.fenrenix.pogo.ui.activity.order.two.OrderListEntity;
import com.fenrenix.pogo.ui.activity.order.two.UnbundlingMobilePhoneActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.RepeatClickGuard;
import com.fenrenix.pogo.util.TimestampFormatter;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderConfirmationActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView deliveryNameText; // 快递收货人姓名
	private TextView deliveryPhoneText; // 手机
	private TextView deliveryAddressText; // 收货地址
	/**
	 * Fourth to sixth entries of the note_num array; showOrderInfo parses them but does not put
	 * them on screen.
	 */
	protected String note4;
	protected String note5;
	protected String note6;

	/**
	 * Result code that onActivityResult treats as a finished address edit; it is matched against
	 * resultCode, not requestCode.
	 */
	private int addressResultCode = 17;

	private TextView ticketNameText; // 票的名字
	private TextView oddNumberText;
	private TextView noteOneText;// 记录
	private TextView noteTwoText;
	private TextView noteThreeText;
	private TextView morePointText;
	private TextView sitePlaceText; // 场馆
	private TextView ticketNumText; // 票数量
	private TextView ticketUnitPriceText; // 票的单价

	private TextView idCardNameOne; // 身份证姓名
	private TextView idCardCodeOne; // 身份证号码
	private TextView idCardNameTwo; // 身份证姓名
	private TextView idCardCodeTwo; // 身份证号码
	private TextView idCardPhoneOne;
	private TextView idCardPhoneTwo;
	private TextView idCardNameThree; // 身份证姓名
	private TextView idCardCodeThree; // 身份证号码
	private TextView idCardPhoneThree;
	private TextView timeDetailText; // 订单时间
	private TextView totalMoneyText; // 总价格
	private TextView freightText; // 运费
	private TextView deadlineText;// 截至时间
	private TextView totalPriceEndText; // 使用最后的价格

	private TextView infoNumText;
	private TextView titleText; // 标题

	private TextView arrowText;
	private TextView contactUsText; // 联系电话
	private TextView contactUsNewText;
	private TextView bindPhoneText; // 票绑定信息手机
	private TextView changePhoneText; // 改变绑定手机

	private TextView statusTextOne; // 订单状态
	private TextView statusTextTwo; // 订单状态
	private TextView statusTextThree; // 订单状态

	private TextView orderTipsText; // 提示
	private TextView deliveryCityText;
	private TextView ticketTypeText;

	Button payButton; // 立即付款订单
	TextView reviseButtonOne; // 修改身份证1
	TextView orderStatusText; // 状态1
	private Button changePhoneButton; // 改变绑定手机号
	private Button zCodeButton; // 二维码

	private TextView reviseButtonTwo;
	private TextView reviseButtonThree;
	private LinearLayout userInfoLayout;
	private LinearLayout commonMoneyLayout;
	private LinearLayout detailLayout;
	private LinearLayout electronicTicketLayout;
	private LinearLayout electronicTicketInfoLayout;
	private LinearLayout entityTicketLayout;
	private TextView electronicTicketInfoText;
	private LinearLayout idCardOneLayout;
	private LinearLayout idCardTwoLayout;
	private LinearLayout idCardThreeLayout;

	private LinearLayout infoNumLayout;
	private LinearLayout deliveryAddressLayout; // 收货地址
	private LinearLayout bottomLayout;
	private LinearLayout transferLayout;

	private View verticalLine; // 竖线

	boolean canChangeTicket = true;

	private boolean firstLoad = true;

	/**
	 * Milliseconds from the clock used in bindIdCards to the stop-change time; a value above zero
	 * means transfers are still open, and updateIdCardStatus reads it. It is rewritten for every
	 * card, with the same value each time.
	 */
	private long remainingMillis;// 计时时间

	private String mobileBinding; // 绑定手机

	private String orderStatusCode; // 订单状态

	/**
	 * Order _id from the intent; also the key under which the order JSON is looked up in
	 * dataCache.
	 */
	String orderObjectId;

	OrderListEntity orderEntity; // 订单信息

	LinearLayout payLayout; // 支付方式
	private TextView aliPayText;
	private TextView wxPayText;
	private RelativeLayout aliPayLayout;
	private RelativeLayout wxPayLayout;
	/**
	 * Disk cache; loadOrderData creates one on first need, and onCreate then replaces it with
	 * DataCache.get(this).
	 */
	DataCache dataCache;
	private String orderId;
	/**
	 * ticketId, identityId and did are sent to payConfirm by submitOrder; identityId is also
	 * refreshed by the ID card picker result, and an empty did or identityId makes the pay button
	 * show the retry toast.
	 */
	private String ticketId;
	private String identityId;
	private String did;
	private String zip;
	/**
	 * Raw ticket_type string: 0 physical, 1 electronic, 2 ID card, as mapped in applyTicketType.
	 * It stays null until an order has been shown, and the pay button checks for that.
	 */
	private String ticketType;
	private String province;
	private String city;
	private String userName;
	private String deliveryMobile;
	private String deliveryAddress;
	/**
	 * Parsed order; it is null until showOrderInfo runs, which contactService checks before
	 * offering the call.
	 */
	protected OrderListInfo orderInfo;
	private String buyTicketInfo;// 购票须知
	private String changeInfo;
	private String payTicketInfo;
	private String ticketTypeInfo;
	/**
	 * Raw list whose elements bindIdCards casts to OrderListInfo.NiDaYe; only the first three are
	 * read.
	 */
	private List idCardList;
	/**
	 * All note strings of the order; the QR code tap passes each of them to the next screen.
	 */
	private ArrayList<String> noteList;
	/**
	 * Intent for the phone-change screen, rebuilt on each of the three phone-change taps.
	 */
	private Intent pendingIntent;

	// 账号
	private String auth;

	/**
	 * Receives the server-synchronised clock in milliseconds (ServerTimeFetcher stores it in
	 * serverSyncTime first).
	 */
	public static interface TickListener {
		void onTick(long millis);
	}

	private String mobileOne; // 手机号1
	/**
	 * Per-card number from the server, sent as the number extra to the ID card picker for rows one
	 * to three.
	 */
	private int numberOne; // 位置
	private int numberTwo;
	private int numberThree;

	/**
	 * Times each card has been changed; updateIdCardStatus branches on the values 0 to 3.
	 */
	private int reviseCountOne; // 修改次数1
	private int reviseCountTwo;
	private int reviseCountThree;
	private String realNameOne; // 真实姓名1
	private String idCardOne; // 身份证号码1
	private String identityIdTwo;

	private String mobileTwo; // 手机号2
	private String realNameTwo; // 真实姓名2
	private String idCardTwo; // 身份证号码2
	private String identityIdThree;
	private String mobileThree; // 手机号3
	private String realNameThree; // 真实姓名3
	private String idCardThree; // 身份证号码3
	/**
	 * Per-card wait value from the server, treated as seconds (times 1000) when compared with the
	 * millisecond clock. Zero means no review is pending, and exactly 1 hides the revise button of
	 * a paid order.
	 */
	private int waitTimeOne; // 等待时间1
	private int waitTimeTwo;
	private int waitTimeThree;

	private int orderStatus; // 订单的状态

	/**
	 * Timestamp in seconds; bindIdCards multiplies it by 1000 to compare it with the millisecond
	 * clocks.
	 */
	private int stopChangeTime; // 停止转让时间戳
	/**
	 * Parsed from isFail; 1 selects the (已失效) branches in updateIdCardStatus, and 0 the normal
	 * ones.
	 */
	private int failFlag; // 身份证是否失效
	/**
	 * Set to 1 after the review-time toast so that toast shows at most once per activity instance.
	 */
	private int auditNoticeShown = 0;

	private String note1;
	private String note2;
	private String note3;

	private String orderNum; // 订单编号
	String blackOrderNo;
	String blackTicketCount;
	String blackTicketAmount;
	long serverSyncTime; // 服务器同步时间
	/**
	 * Used by bindIdCards in place of serverSyncTime while that is still 0.
	 */
	long localStartTime;
	int unusedCounter; // the order's expiry, in seconds
	long startTime; // milliseconds left when the server time came
	long timeOffset;
	/**
	 * Last value computed in bindIdCards, so it belongs to the last card in the loop;
	 * onActivityResult compares it with 590.
	 */
	int remainingSeconds;

	TextView payExplainText; // 付款说明
	TextView payExplainMoreButton; // 展开按钮
	private boolean explainExpanded; // 是否展开

	int refreshCount = 0;
	int transferCount;

	private final static int REQUEST_CODE = 100; // 选择身份证

	/**
	 * Countdown state, decremented by the worker thread in tickCountdown and read by uiHandler on
	 * the UI thread; it starts at 20:00.
	 */
	int countdownMinutes = 20; // minutes
	int countdownSeconds = 0; // seconds

	/**
	 * Label set by applyTicketType; showOrderInfo picks the title badge image from it.
	 */
	private String ticketKind = "电子票";

	/**
	 * Read only in onCreate, as one of the values that decide whether the countdown starts.
	 */
	private long delayMillis = 0;

	/**
	 * Kept so onDestroy can interrupt the countdown thread.
	 */
	private Thread countdownThread;

	View countdownLayout; // 计时布局
	TextView minutesText;
	TextView secondsText;

	/**
	 * Sets visibility, text and click handling by orderStatus: 0 unpaid, 1 paid, 2 closed, 4
	 * refunded. Any other value leaves the views as they are.
	 */
	@SuppressLint("NewApi")
	private void updateStatusUi() {

		if (orderStatus == 0) {

			statusTextOne.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			reviseButtonOne.setVisibility(View.VISIBLE);
			reviseButtonTwo.setVisibility(View.VISIBLE);
			reviseButtonThree.setVisibility(View.VISIBLE);
			orderStatusText.setText("待付款");
			// Unpaid orders show their status in red; the other states use black.
			orderStatusText.setTextColor(getResources().getColor(
					R.color.act_citychoose_clr_red));

			changePhoneButton.setVisibility(View.GONE);
			changePhoneText.setVisibility(View.VISIBLE);
			// The phone-change texts and the ID card rows get their click listener only here, so
			// in every other state tapping them does nothing.
			bindPhoneText.setOnClickListener(this);
			changePhoneText.setOnClickListener(this);
			zCodeButton.setVisibility(View.GONE);

			payLayout.setVisibility(View.VISIBLE);
			reviseButtonOne.setBackgroundResource(R.drawable.act_info_arrow);
			reviseButtonOne.setText("");
			arrowText.setVisibility(View.VISIBLE);
			// Shrinks the three revise buttons to 35 by 35 pixels (LayoutParams sizes are in
			// pixels) and shows an arrow image instead of text; all three share one LayoutParams
			// object.
			ViewGroup.LayoutParams params_1 = reviseButtonOne.getLayoutParams();
			params_1.height = 35;
			params_1.width = 35;
			reviseButtonOne.setLayoutParams(params_1);
			reviseButtonTwo.setBackgroundResource(R.drawable.act_info_arrow);
			reviseButtonTwo.setText("");
			reviseButtonTwo.setLayoutParams(params_1);
			reviseButtonThree.setBackgroundResource(R.drawable.act_info_arrow);

			reviseButtonThree.setText("");
			reviseButtonThree.setLayoutParams(params_1);

			idCardOneLayout.setOnClickListener(this);
			idCardTwoLayout.setOnClickListener(this);
			idCardThreeLayout.setOnClickListener(this);

		} else if (orderStatus == 1) {

			orderStatusText.setText("已付款");
			// Paid orders get the QR code button, the transfer area and the ticket info number,
			// and the countdown is hidden.
			transferLayout.setVisibility(View.VISIBLE);
			reviseButtonOne.setVisibility(View.VISIBLE);
			orderStatusText.setTextColor(getResources().getColor(R.color.black));
			payButton.setVisibility(View.GONE);
			changePhoneButton.setVisibility(View.GONE);
			zCodeButton.setVisibility(View.VISIBLE);
			zCodeButton.setOnClickListener(this);
			infoNumLayout.setVisibility(View.VISIBLE);
			infoNumText.setVisibility(View.VISIBLE);
			verticalLine.setVisibility(View.VISIBLE);
			// Marks the address row unclickable and clears canChangeTicket, as the closed and
			// refunded branches also do.
			deliveryAddressLayout.setClickable(false);
			canChangeTicket = false;
			countdownLayout.setVisibility(View.GONE);

		}
		// 关闭状态
		else if (orderStatus == 2) {
			orderStatusText.setText("已关闭");

			statusTextOne.setVisibility(View.GONE);
			orderStatusText.setTextColor(getResources().getColor(R.color.black));
			payButton.setVisibility(View.GONE);
			changePhoneButton.setVisibility(View.GONE);
			zCodeButton.setVisibility(View.GONE);
			deliveryAddressLayout.setClickable(false);
			canChangeTicket = false;
			countdownLayout.setVisibility(View.GONE);
		}
		// 退款状态
		else if (orderStatus == 4) {
			orderStatusText.setText("已退款");
			orderStatusText.setTextColor(getResources().getColor(R.color.black));
			deliveryAddressLayout.setClickable(false);
			changePhoneButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			canChangeTicket = false;
			countdownLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the order from the intent, parses its status, starts the data load and the server time
	 * fetch, then applies the status layout and the countdown. loadOrderData runs here and again
	 * from onStart, so opening the screen sends the order query twice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirmation_1);
		// Session token from preferences, or an empty string when the key is absent.
		auth = PrefsUtils.get("key-user-auth", "");
		orderEntity = (OrderListEntity) getIntent().getSerializableExtra(
				"orderListEntity");

		// orderEntity must be in the intent and titleText already bound, or this line throws
		// NullPointerException.
		titleText.setText(orderEntity.a_name);
		orderStatusCode = orderEntity.order_status;
		orderObjectId = orderEntity._id;
		// A non-numeric order_status throws NumberFormatException here and ends onCreate.
		orderStatus = Integer.parseInt(orderStatusCode);// 0是未支付，1为已支付，2为已关闭，4已退款
		// This runs before dataCache is assigned below, so loadOrderData creates its own cache
		// instance first.
		loadOrderData();

		dataCache = DataCache.get(this);
		// The server time is fetched on a background thread and comes back through
		// ServerTimeCallback.
		startTicking(new ServerTimeCallback(this));

		updateStatusUi();

		// With the initial 20:00 this holds, because countdownMinutes starts non-zero.
		if (delayMillis != 0 || countdownMinutes != 0 || countdownSeconds != 0) {

			startCountdown();
		}

	}

	// 后台线程回调计时
	private void startTicking(final TickListener listener) {
		// Each call starts a new thread running ServerTimeFetcher; no reference to the thread is
		// kept.
		new Thread(new ServerTimeFetcher(this, listener)).start();
	}

	// 倒计时的线程
	private void startCountdown() {

		// Loops once a second until interrupted. It decrements the counter off the UI thread and posts
		// message 100 so the TextViews are touched only on the UI thread.
		countdownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					tickCountdown();
					Message msg = Message.obtain();
					msg.what = 100;
					uiHandler.sendMessage(msg);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		// Each call starts a new thread and overwrites countdownThread; onCreate calls this once.
		countdownThread.start();
	}

	// 倒计时减一秒
	final void tickCountdown() {
		// Takes one second off minutes:seconds and stops at 0:00. From 20:00 the seconds go to -1,
		// so the borrow step gives 19:59. From 0:01 only the seconds drop, giving 0:00. At 0:00
		// neither branch runs, so the value stays there while the thread keeps posting.
		if ((countdownMinutes == 0 && countdownSeconds != 0)
				|| countdownMinutes > 0) {

			countdownSeconds--;
		}

		if (countdownSeconds < 0 && countdownMinutes > 0) {

			countdownMinutes--;
			countdownSeconds = 59;
			if (countdownMinutes < 0) {
				countdownMinutes = 0;
			}
		}
	}

	/**
	 * Formats the counters as two-digit text on each message 100; for example, 9 minutes 5 seconds
	 * shows 09 and 05, and 12:30 shows 12 and 30. The no-argument Handler is built during activity
	 * construction, so it uses the main thread's looper.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String time;

			if (countdownMinutes < 10 && countdownSeconds < 10) {

				time = "0" + countdownMinutes;
				minutesText.setText(time);

				time = "0" + countdownSeconds;
				secondsText.setText(time);

			} else if (countdownMinutes < 10 && countdownSeconds >= 10) {

				time = "0" + countdownMinutes;
				minutesText.setText(time);
				time = countdownSeconds + "";
				secondsText.setText(time);

			} else if (countdownMinutes >= 10 && countdownSeconds < 10) {

				time = countdownMinutes + "";
				minutesText.setText(time);
				time = "0" + countdownSeconds;
				secondsText.setText(time);

			} else {
				time = countdownMinutes + "";
				minutesText.setText(time);

				time = countdownSeconds + "";
				secondsText.setText(time);

			}
		}
	};

	@Override
	protected void initTitle() {
		showLeftButton(new MyOrderBackClickListener(this));
		setTitle("订单详情");
	}

	@Override
	protected void onStart() {
		// Reloads every time the activity starts, so returning from the picker or phone screens
		// refreshes the order.
		loadOrderData();

		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// Interrupting the sleeping thread makes sleep throw, and run then returns. Removing
		// queued message 100 stops uiHandler from touching views after destroy.
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		uiHandler.removeMessages(100);
		super.onDestroy();
	}

	/**
	 * Binds every view, looking several of them up inside their own section layout. Alipay is
	 * preselected here, and payOrder relies on exactly one method being selected.
	 */
	@Override
	protected void initViews() {
		detailLayout = (LinearLayout) findViewById(R.id.order_show_detail1);
		titleText = (TextView) detailLayout
				.findViewById(R.id.order_details_show_title1);
		timeDetailText = (TextView) detailLayout
				.findViewById(R.id.tv_show_time_details);
		sitePlaceText = (TextView) detailLayout
				.findViewById(R.id.tv_show_place_details);
		ticketNumText = (TextView) detailLayout
				.findViewById(R.id.tv_have_ticket_num);
		ticketUnitPriceText = (TextView) detailLayout
				.findViewById(R.id.tv_ticket_unit_price);
		commonMoneyLayout = (LinearLayout) findViewById(R.id.order_common_money);
		orderTipsText = (TextView) findViewById(R.id.tv_order_tips);
		userInfoLayout = (LinearLayout) findViewById(R.id.order_user_info1);

		// Row one comes from the activity root, while rows two and three are looked up in
		// userInfoLayout.
		idCardOneLayout = (LinearLayout) findViewById(R.id.ll_order_idcard);
		idCardNameOne = (TextView) userInfoLayout
				.findViewById(R.id.tv_idcard_name);
		idCardPhoneOne = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_telephone);
		idCardCodeOne = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_code);

		idCardTwoLayout = (LinearLayout) userInfoLayout
				.findViewById(R.id.ll_order_idcard_two);
		idCardNameTwo = (TextView) userInfoLayout
				.findViewById(R.id.tv_idcard_name_two);
		idCardPhoneTwo = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_telephone_two);
		idCardCodeTwo = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_code_two);
		reviseButtonTwo = (TextView) userInfoLayout
				.findViewById(R.id.tt_sfzgh_two);

		idCardThreeLayout = (LinearLayout) userInfoLayout
				.findViewById(R.id.ll_order_idcard_three);
		idCardNameThree = (TextView) userInfoLayout
				.findViewById(R.id.tv_idcard_name_three);
		idCardPhoneThree = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_telephone_three);
		idCardCodeThree = (TextView) userInfoLayout
				.findViewById(R.id.tv_order_idcard_code_three);
		reviseButtonThree = (TextView) userInfoLayout
				.findViewById(R.id.tt_sfzgh_three);

		electronicTicketLayout = (LinearLayout) findViewById(R.id.order_electronics_ticket);
		bindPhoneText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_bindphone);
		infoNumLayout = (LinearLayout) electronicTicketLayout
				.findViewById(R.id.ll_order_infonum);
		noteOneText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_one);
		noteTwoText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_two);
		noteThreeText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_three);
		morePointText = (TextView) electronicTicketLayout
				.findViewById(R.id.more_point);
		verticalLine = (View) electronicTicketLayout
				.findViewById(R.id.vertical_line);
		changePhoneButton = (Button) electronicTicketLayout
				.findViewById(R.id.btn_chenge_phone_num);

		changePhoneText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_chenge_phone_num);

		zCodeButton = (Button) electronicTicketLayout
				.findViewById(R.id.btn_zcode_new);
		infoNumText = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_infonum);

		electronicTicketInfoLayout = (LinearLayout) electronicTicketLayout
				.findViewById(R.id.ll_electronics_ticket_information);

		entityTicketLayout = (LinearLayout) findViewById(R.id.order_entity_ticket);
		deliveryAddressLayout = (LinearLayout) entityTicketLayout
				.findViewById(R.id.order_edit_delivery_address);
		deliveryNameText = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_name);
		deliveryPhoneText = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_phone);
		deliveryAddressText = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_address);

		deadlineText = (TextView) findViewById(R.id.tv_jzsj);
		totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
		freightText = (TextView) findViewById(R.id.tv_freight);
		totalPriceEndText = (TextView) findViewById(R.id.tv_total_price_end);

		// Binds userInfoLayout again to the same id as above.
		userInfoLayout = (LinearLayout) findViewById(R.id.order_user_info1);
		payButton = (Button) findViewById(R.id.my_bt_make_sure_to_pay);
		contactUsText = (TextView) findViewById(R.id.bt_contact_us);

		orderStatusText = (TextView) findViewById(R.id.order_status);

		countdownLayout = findViewById(R.id.daojishi);
		minutesText = (TextView) findViewById(R.id.minutes_tv);
		secondsText = (TextView) findViewById(R.id.seconds_tv);
		contactUsNewText = (TextView) findViewById(R.id.bt_contact_us_new);
		reviseButtonOne = (TextView) findViewById(R.id.tt_sfzgh);
		statusTextOne = (TextView) findViewById(R.id.tv_status);
		statusTextTwo = (TextView) findViewById(R.id.tv_status_two);
		statusTextThree = (TextView) findViewById(R.id.tv_status_three);
		ticketNameText = (TextView) findViewById(R.id.tv_ticket_name);
		oddNumberText = (TextView) findViewById(R.id.tv_show_odd_number);

		deliveryCityText = (TextView) findViewById(R.id.entity_fine_city_tv);

		electronicTicketInfoText = (TextView) findViewById(R.id.tv_electronics_ticket_information_new);

		ticketTypeText = (TextView) findViewById(R.id.tv_type);
		payExplainText = (TextView) findViewById(R.id.order_details_tv_pay_explain);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bt);

		transferLayout = (LinearLayout) findViewById(R.id.ll_zr);
		// 支付
		payLayout = (LinearLayout) findViewById(R.id.ll_pay);
		aliPayLayout = (RelativeLayout) findViewById(R.id.order_details_ll_pay_ali_chosed);
		aliPayText = (TextView) findViewById(R.id.order_details_tv_pay_ali);
		wxPayLayout = (RelativeLayout) findViewById(R.id.order_details_ll_pay_wx_chosed);
		wxPayText = (TextView) findViewById(R.id.order_details_tv_pay_wx);
		wxPayText.setSelected(false);
		aliPayText.setSelected(true);

		payExplainMoreButton = (TextView) findViewById(R.id.order_details_tv_pay_explain_more_spin);
		arrowText = (TextView) findViewById(R.id.tv_jiantou);

	}

	/**
	 * Registers the listeners shared by every order state; the phone-change, QR code and ID card
	 * row listeners are set in updateStatusUi.
	 */
	@Override
	protected void initData() {
		contactUsNewText.setOnClickListener(this);
		aliPayLayout.setOnClickListener(this);
		wxPayLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		reviseButtonOne.setOnClickListener(this);
		reviseButtonTwo.setOnClickListener(this);
		reviseButtonThree.setOnClickListener(this);
		deliveryAddressLayout.setOnClickListener(this);
		payExplainMoreButton.setOnClickListener(this);
	}

	/**
	 * 获取购票信息
	 */
	final void loadOrderData() {
		// Builds a cache when none is assigned yet, as on the first call from onCreate.
		if (dataCache == null) {
			dataCache = DataCache.get(this, 50000000L, Integer.MAX_VALUE);
		}
		// 先显示缓存的订单数据
		if ((!NetworkUtils.isNetworkAvailable(this) || RepeatClickGuard
				.isRepeatedClick()) && orderObjectId != null) {

			// The cached JSON is shown only when offline or on a repeated click, and only if an
			// entry exists under the order id; the network query below is sent in every case.
			String jasonString = dataCache.getAsString(orderObjectId);
			if (jasonString != null) {
				JsonObject json = new JsonParser().parse(jasonString)
						.getAsJsonObject();
				showOrderInfo(json);
			}
		}
		// Version code from preferences, with a fixed default, sent along with the query.
		String version = PrefsUtils.get("key_code_version", "2131427738");
		// orderEntity._id here holds the same value as orderObjectId from onCreate.
		PogoApi.getInstance().orderIntro(MyOrderConfirmationActivity.this,
				true, auth, orderEntity._id, version,
				new OrderQueryCallback(this));
	}

	/**
	 * Turns one order JSON object into OrderListInfo and fills every section of the screen from
	 * it. orderInfo is assigned before fillOrderInfo runs, because fillOrderInfo reads it.
	 */
	void showOrderInfo(JsonObject jobject) {
		Gson gson = new Gson();
		OrderListInfo info = gson.fromJson(jobject,
				new TypeToken<OrderListInfo>() {

				}.getType());
		orderInfo = info;
		fillOrderInfo();
		// 订单信息
		String ticketName = info.ticket_name;
		orderNum = info.order_num;
		mobileBinding = info.mobile_binding;
		bindPhoneText.setText(mobileBinding);
		payTicketInfo = info.pay_ticket_info;
		buyTicketInfo = info.buy_ticket_info;
		ticketTypeInfo = info.ticket_type_info;
		// noteList feeds the QR code screen extras in onClick.
		noteList = (ArrayList<String>) info.note_num;

		orderTipsText.setText(ticketTypeInfo);

		// A present but empty note_num array is skipped. Only the first six entries are
		// read.
		if (jobject.has("note_num") && jobject.getAsJsonArray("note_num").size() > 0) {
			JsonArray noteInfo = jobject.getAsJsonArray("note_num");
			String noteNumber1 = noteInfo.get(0).toString();
			// JsonElement.toString gives the JSON form, so a string note prints with its quotes,
			// and the substring drops the first and last character; "A12" with quotes becomes A12.
			// Escape sequences inside the note stay as written.
			note1 = noteNumber1.substring(1, noteNumber1.length() - 1);

			// note2 to note6 are overwritten only when the array is long enough, so a shorter
			// array on a reload keeps the earlier values.
			if (noteInfo.size() >= 2) {
				String noteNumber2 = noteInfo.get(1).toString();
				note2 = noteNumber2.substring(1, noteNumber2.length() - 1);
			}
			if (noteInfo.size() >= 3) {
				String noteNumber3 = noteInfo.get(2).toString();

				note3 = noteNumber3.substring(1, noteNumber3.length() - 1);
			}
			if (noteInfo.size() >= 4) {
				note4 = noteInfo.get(3).toString();
				note4 = note4.substring(1, note4.length() - 1);
			}
			if (noteInfo.size() >= 5) {
				note5 = noteInfo.get(4).toString();
				note5 = note5.substring(1, note5.length() - 1);
			}
			if (noteInfo.size() >= 6) {
				note6 = noteInfo.get(5).toString();
				note6 = note6.substring(1, note6.length() - 1);
			}

			// At most three notes go on screen here, and morePointText appears once a third
			// exists; every note still reaches the QR code screen through noteList.
			noteOneText.setVisibility(View.VISIBLE);
			noteOneText.setText(note1);
			if (note2 != null) {
				noteTwoText.setVisibility(View.VISIBLE);
				noteTwoText.setText(note2);

			}
			if (note3 != null) {
				noteThreeText.setVisibility(View.VISIBLE);
				morePointText.setVisibility(View.VISIBLE);
				noteThreeText.setText(note3);

			}

		}
		idCardList = info.idcards;
		changeInfo = info.change_info;

		// ticketKind still holds its value from before applyTicketType below: the default 电子票 on
		// the first load, and the previous load's kind after that. The img src carries the
		// drawable's resource id as a number, which is handed to the ImageGetter.
		if (ticketKind.equals("电子票")) {
			ticketNameText.setText(Html.fromHtml(ticketName + "<img src='"
					+ R.drawable.dianzipiao + "'/>", createImageGetter(), null));
		} else if (ticketKind.equals("实体票")) {
			ticketNameText.setText(Html.fromHtml(ticketName + "<img src='"
					+ R.drawable.shitipiao + "'/>", createImageGetter(), null));
		} else if (ticketKind.equals("身份证票")) {
			ticketNameText.setText(Html.fromHtml(ticketName + "<img src='"
					+ R.drawable.shenfenzheng + "'/>", createImageGetter(),
					null));
		}

		oddNumberText.setText(orderNum);

		contactUsText.setText("电话号码：" + info.serviceNum);

		commonMoneyLayout.setVisibility(View.VISIBLE);
		ticketType = info.ticket_type;

		// Shows the section for this ticket type and sets ticketKind.
		applyTicketType(ticketType);

		orderId = info._id;
		ticketId = info.ticketId;
		did = info.did;
		zip = info.zip;

		userName = info.username;
		deliveryMobile = info.mobile_delivery;
		deliveryAddress = info.address;

		province = info.province;
		city = info.city;

		deliveryNameText.setText(userName);
		deliveryPhoneText.setText(deliveryMobile);
		// The address line is province, city and street joined by spaces.
		deliveryAddressText.setText(province + " " + city + " "
				+ deliveryAddress);

		deliveryCityText.setText(city);

		String memoCash = info.memo;

		// Without a memo, the delivery info shows the same-city and other-city prices in bold red;
		// prices 10 and 20 read 同城10元/异地20元.
		if (JsonUtil.isEmpty(memoCash)) {
			Spanned electedPriceInfo = Html.fromHtml("同城" + "<font color=#F15E64>" + "<b>"
					+ info.send_price_this + "</b>" + "</font>" + "元/异地"
					+ "<font color=#F15E64>" + "<b>" + info.send_price_other
					+ "</b>" + "</font>" + "元");

			electronicTicketInfoText.setText(electedPriceInfo);

		} else {
			electronicTicketInfoText.setText(memoCash);
		}

		// 绑定身份证
		if ("2".equals(ticketType) && !JsonUtil.isEmpty(idCardList)) {

			bindIdCards();
		} else if ("2".equals(ticketType) && JsonUtil.isEmpty(idCardList)) {
			// An ID card ticket with no cards gets a toast, and the revise buttons are shown so a
			// card can be attached; button one is left as it is for a closed order.
			ToastUtil.showToast("没有绑定身份证信息");
			if (orderStatus != 2) {
				reviseButtonOne.setVisibility(View.VISIBLE);
			}
			reviseButtonTwo.setVisibility(View.VISIBLE);
			reviseButtonThree.setVisibility(View.VISIBLE);
		}

		// Physical tickets only get a warning here; checkAddressBeforePay blocks paying later.
		if ("0".equals(ticketType)
				&& (JsonUtil.isEmpty(userName) || JsonUtil.isEmpty(deliveryMobile)
						|| JsonUtil.isEmpty(deliveryAddress) || JsonUtil
							.isEmpty(province) || JsonUtil.isEmpty(city))) {
			ToastUtil.showToast("地址信息不全");

		}
	}

	/**
	 * Returns a new HtmlImageGetter on each call, used to resolve the badge images in the ticket
	 * name.
	 */
	public Html.ImageGetter createImageGetter() {

		return new HtmlImageGetter(this);
	}

	/**
	 * Copies up to three attendee entries into their row fields and views, and computes each row's
	 * transfer state. It needs orderInfo, which showOrderInfo sets first. Entries past the third
	 * are ignored, and for an unpaid order only row one stays visible at the end.
	 */
	private void bindIdCards() {

		stopChangeTime = orderInfo.stopChange;
		// isFail must be numeric text, or parseInt throws.
		failFlag = Integer.parseInt(orderInfo.isFail);
		deadlineText.setText(TimestampFormatter
				.formatTimestampMinute(stopChangeTime));

		for (int i = 0; i < idCardList.size(); i++) {

			if (i == 0) {
				OrderListInfo.NiDaYe attendeeOne = (OrderListInfo.NiDaYe) idCardList.get(i);
				idCardOne = attendeeOne.idCard;
				reviseCountOne = attendeeOne.reviseIdCardCount;
				identityId = attendeeOne.iid;
				mobileOne = attendeeOne.mobileNo;
				realNameOne = attendeeOne.realName;
				waitTimeOne = attendeeOne.waitTime;
				idCardNameOne.setText(realNameOne);
				idCardPhoneOne.setText(mobileOne);
				idCardCodeOne.setText(idCardOne);
				numberOne = attendeeOne.number;

				// Prefers the server clock once it has arrived, otherwise localStartTime. For
				// example, stopChange 2000 s at clock 1,500,000 ms leaves 500,000 ms, so transfers
				// are still open.
				if (serverSyncTime != 0) {
					remainingMillis = stopChangeTime * 1000L - serverSyncTime;

					// For example, waitTime 1000 s at clock 400000 ms gives (1000000 - 400000) /
					// 1000 = 600 seconds.
					remainingSeconds = (int) ((waitTimeOne * 1000L - serverSyncTime) / 1000);

				} else {
					remainingMillis = stopChangeTime * 1000L - localStartTime;

					remainingSeconds = (int) ((waitTimeOne * 1000L - localStartTime) / 1000);

				}
				// Passes the local remainingSeconds value, while remainingMillis is read from the
				// field inside.
				updateIdCardStatus(i, waitTimeOne, remainingSeconds,
						reviseCountOne);

			} else if (i == 1) {
				OrderListInfo.NiDaYe attendeeTwo = (OrderListInfo.NiDaYe) idCardList.get(i);
				idCardTwo = attendeeTwo.idCard;
				reviseCountTwo = attendeeTwo.reviseIdCardCount;
				identityIdTwo = attendeeTwo.iid;
				mobileTwo = attendeeTwo.mobileNo;
				realNameTwo = attendeeTwo.realName;
				waitTimeTwo = attendeeTwo.waitTime;

				idCardTwoLayout.setVisibility(View.VISIBLE);
				idCardNameTwo.setText(realNameTwo);
				idCardPhoneTwo.setText(mobileTwo);
				idCardCodeTwo.setText(idCardTwo);
				numberTwo = attendeeTwo.number;

				if (serverSyncTime != 0) {
					remainingMillis = stopChangeTime * 1000L - serverSyncTime;

					remainingSeconds = (int) ((waitTimeTwo * 1000L - serverSyncTime) / 1000);

				} else {
					remainingMillis = stopChangeTime * 1000L - localStartTime;

					remainingSeconds = (int) ((waitTimeTwo * 1000L - localStartTime) / 1000);

				}
				updateIdCardStatus(i, waitTimeTwo, remainingSeconds,
						reviseCountTwo);
			} else if (i == 2) {
				OrderListInfo.NiDaYe attendeeThree = (OrderListInfo.NiDaYe) idCardList.get(i);
				idCardThree = attendeeThree.idCard;
				reviseCountThree = attendeeThree.reviseIdCardCount;
				identityIdThree = attendeeThree.iid;
				mobileThree = attendeeThree.mobileNo;
				realNameThree = attendeeThree.realName;
				waitTimeThree = attendeeThree.waitTime;

				idCardThreeLayout.setVisibility(View.VISIBLE);
				idCardNameThree.setText(realNameThree);
				idCardPhoneThree.setText(mobileThree);
				idCardCodeThree.setText(idCardThree);
				numberThree = attendeeThree.number;

				if (serverSyncTime != 0) {
					remainingMillis = stopChangeTime * 1000L - serverSyncTime;

					remainingSeconds = (int) ((waitTimeThree * 1000L - serverSyncTime) / 1000);

				} else {
					remainingMillis = stopChangeTime * 1000L - localStartTime;

					remainingSeconds = (int) ((waitTimeThree * 1000L - localStartTime) / 1000);

				}
				updateIdCardStatus(i, waitTimeThree, remainingSeconds,
						reviseCountThree);

			}
		}

		// Hides rows two and three of an unpaid order even though the loop made them visible.
		if (orderStatus == 0) {

			idCardTwoLayout.setVisibility(View.GONE);
			idCardThreeLayout.setVisibility(View.GONE);

		}

	}

	/**
	 * Sets the status label and revise button of one row (position 0 to 2) from the order state,
	 * change count, wait and stop time. Later blocks can override earlier ones: the waitTime == 1
	 * block hides a button set visible above, and a fail flag of 1 has its own branches. Unlisted
	 * cases, such as reviseCount 0 with a wait still running, leave the label unchanged.
	 */
	private void updateIdCardStatus(int position, int waitTime,
			int remainingSeconds, int reviseCount) {
		// Paid, before the stop time, card valid. A wait counts as over when waitTime is 0 or its
		// remaining seconds are not positive.
		if (orderStatus == 1 && remainingMillis > 0 && failFlag == 0) {

			// Each reviseCount has two cases. When the wait is over, the label shows the transfer
			// count and the button is shown, except at 3, where it is hidden. While a wait runs,
			// the label shows 审核中 and the button is hidden.
			if (reviseCount == 0 && (waitTime == 0 || remainingSeconds <= 0)) {
				// 未转让
				if (position == 0) {
					statusTextOne.setText("(未转让)");
					reviseButtonOne.setVisibility(View.VISIBLE);
				}
				if (position == 1) {
					statusTextTwo.setText("(未转让)");
					reviseButtonTwo.setVisibility(View.VISIBLE);
				}
				if (position == 2) {
					statusTextThree.setText("(未转让)");
					reviseButtonThree.setVisibility(View.VISIBLE);
				}
			}

			else if (reviseCount == 1
					&& (waitTime == 0 || remainingSeconds <= 0)) {
				// 已转让1次
				if (position == 0) {
					statusTextOne.setText("(已转让1次)");
					reviseButtonOne.setVisibility(View.VISIBLE);
				}
				if (position == 1) {
					statusTextTwo.setText("(已转让1次)");
					reviseButtonTwo.setVisibility(View.VISIBLE);
				}
				if (position == 2) {
					statusTextThree.setText("(已转让1次)");
					reviseButtonThree.setVisibility(View.VISIBLE);
				}

			} else if (reviseCount == 1 && remainingSeconds > 0) {
				// 审核中1
				if (position == 0) {
					statusTextOne.setText("(审核中)");
					reviseButtonOne.setVisibility(View.GONE);
				}
				if (position == 1) {
					statusTextTwo.setText("(审核中)");
					reviseButtonTwo.setVisibility(View.GONE);
				}
				if (position == 2) {
					statusTextThree.setText("(审核中)");
					reviseButtonThree.setVisibility(View.GONE);
				}

			} else if (reviseCount == 2
					&& (waitTime == 0 || remainingSeconds <= 0)) {
				// 已转让2次
				if (position == 0) {
					statusTextOne.setText("(已转让2次)");
					reviseButtonOne.setVisibility(View.VISIBLE);
				}
				if (position == 1) {
					statusTextTwo.setText("(已转让2次)");
					reviseButtonTwo.setVisibility(View.VISIBLE);
				}
				if (position == 2) {
					statusTextThree.setText("(已转让2次)");
					reviseButtonThree.setVisibility(View.VISIBLE);
				}

			} else if (reviseCount == 2 && remainingSeconds > 0) {
				// 审核中2次
				if (position == 0) {
					statusTextOne.setText("(审核中)");
					reviseButtonOne.setVisibility(View.GONE);
				}
				if (position == 1) {
					statusTextTwo.setText("(审核中)");
					reviseButtonTwo.setVisibility(View.GONE);
				}
				if (position == 2) {
					statusTextThree.setText("(审核中)");
					reviseButtonThree.setVisibility(View.GONE);
				}

			} else if (reviseCount == 3
					&& (waitTime == 0 || remainingSeconds <= 0)) {
				// 已转让3次
				if (position == 0) {
					statusTextOne.setText("(已转让3次)");
					reviseButtonOne.setVisibility(View.GONE);
				}
				if (position == 1) {
					statusTextTwo.setText("(已转让3次)");
					reviseButtonTwo.setVisibility(View.GONE);
				}
				if (position == 2) {
					statusTextThree.setText("(已转让3次)");
					reviseButtonThree.setVisibility(View.GONE);
				}

			} else if (reviseCount == 3 && remainingSeconds > 0) {
				// 审核中3次
				if (position == 0) {
					statusTextOne.setText("(审核中)");
					reviseButtonOne.setVisibility(View.GONE);
				}
				if (position == 1) {
					statusTextTwo.setText("(审核中)");
					reviseButtonTwo.setVisibility(View.GONE);
				}
				if (position == 2) {
					statusTextThree.setText("(审核中)");
					reviseButtonThree.setVisibility(View.GONE);
				}
			}

		} else if (orderStatus == 1 && remainingMillis <= 0 && failFlag == 0) {

			// Paid and past the stop time: the label shows that transfers have stopped, and the
			// buttons are hidden.
			if (position == 0) {
				statusTextOne.setText("(已停止转让)");
				reviseButtonOne.setVisibility(View.GONE);
			}
			if (position == 1) {
				statusTextTwo.setText("(已停止转让)");
				reviseButtonTwo.setVisibility(View.GONE);
			}
			if (position == 2) {
				statusTextThree.setText("(已停止转让)");
				reviseButtonThree.setVisibility(View.GONE);
			}
		}

		// A waitTime of exactly 1 hides the button, whatever the branches above did.
		if (orderStatus == 1 && waitTime == 1 && failFlag == 0) {

			if (position == 0) {

				reviseButtonOne.setVisibility(View.GONE);
			}
			if (position == 1) {

				reviseButtonTwo.setVisibility(View.GONE);
			}
			if (position == 2) {

				reviseButtonThree.setVisibility(View.GONE);
			}
		}

		// For a failed card, the button is shown only while fewer than 3 changes are used, the
		// stop time is still ahead and no wait is running; every other failed case hides it.
		if (failFlag == 1// 身份证失效
				&& reviseCount < 3
				&& remainingMillis > 0
				&& (waitTime == 0 || remainingSeconds <= 0)) {

			if (position == 0) {
				statusTextOne.setText("(已失效)");
				reviseButtonOne.setVisibility(View.VISIBLE);
			}
			if (position == 1) {
				statusTextTwo.setText("(已失效)");
				reviseButtonTwo.setVisibility(View.VISIBLE);
			}
			if (position == 2) {
				statusTextThree.setText("(已失效)");
				reviseButtonThree.setVisibility(View.VISIBLE);
			}

		} else if (failFlag == 1 && reviseCount < 3 && remainingMillis > 0
				&& remainingSeconds > 0) {
			if (position == 0) {
				statusTextOne.setText("(已失效)");
				reviseButtonOne.setVisibility(View.GONE);
			}
			if (position == 1) {
				statusTextTwo.setText("(已失效)");
				reviseButtonTwo.setVisibility(View.GONE);
			}
			if (position == 2) {
				statusTextThree.setText("(已失效)");
				reviseButtonThree.setVisibility(View.GONE);
			}

		} else if (failFlag == 1 && remainingMillis <= 0) {

			if (position == 0) {
				statusTextOne.setText("(已失效)");
				reviseButtonOne.setVisibility(View.GONE);

			}
			if (position == 1) {
				statusTextTwo.setText("(已失效)");
				reviseButtonTwo.setVisibility(View.GONE);

			}
			if (position == 2) {
				statusTextThree.setText("(已失效)");
				reviseButtonThree.setVisibility(View.GONE);

			}

		} else if (failFlag == 1 && reviseCount >= 3) {

			if (position == 0) {
				statusTextOne.setText("(已失效)");
				reviseButtonOne.setVisibility(View.GONE);

			}
			if (position == 1) {
				statusTextTwo.setText("(已失效)");
				reviseButtonTwo.setVisibility(View.GONE);

			}
			if (position == 2) {
				statusTextThree.setText("(已失效)");
				reviseButtonThree.setVisibility(View.GONE);

			}

		}

		// Shown once, for a wait between 1 and 589 s. Minutes are rounded up by adding one: 125 s
		// gives 125 / 60 + 1 = 3, and 589 s gives 10. This check runs whatever the order status
		// is.
		if (remainingSeconds < 590 && remainingSeconds > 0
				&& auditNoticeShown == 0) { // 10分钟以内
			int minute = remainingSeconds / 60 + 1;
			auditNoticeShown = 1;
			ToastUtil.showToast("审核将在" + minute + "分内完成");

		}
	}

	/**
	 * Fills the date, count, venue and price views from orderInfo and orderEntity, and sets up the
	 * expandable pay explanation. Freight is the amount minus the ticket total: price 180 × count
	 * 2 = 360 with ticketAmount 380 gives freight 20, and totalMoneyText shows 360 + 20 = 380,
	 * which equals ticketAmount.
	 */
	private void fillOrderInfo() {

		int ticketTotalPrice = orderInfo.ticket_price * orderInfo.ticketCount;// 购票总价
		int freightPrice = orderInfo.ticketAmount - ticketTotalPrice;
		// The start date comes from orderEntity and the end date from orderInfo.
		String a_startTime = TimestampFormatter.formatTimestampWithPattern(
				orderEntity.a_st, "yyyy年MM月dd日");
		if (!JsonUtil.isEmpty(Integer.valueOf(orderInfo.a_et))) {
			String a_endTime = TimestampFormatter.formatTimestampWithPattern(
					orderInfo.a_et, "yyyy年MM月dd日");
			// When start and end fall on the same calendar day, the start is shown with hour and
			// minute; otherwise both dates are shown, joined by ~.
			if (a_startTime.equals(a_endTime)) {
				String dateFormat = TimestampFormatter
						.formatTimestampWithPattern(orderEntity.a_st,
								"yyyy年MM月dd日 HH时mm分");
				timeDetailText.setText(" " + dateFormat);

			} else {
				timeDetailText.setText(" " + a_startTime + "~" + a_endTime);
			}

		}
		ticketNumText.setText(orderEntity.ticketCount);
		sitePlaceText.setText(orderEntity.site_name);
		ticketUnitPriceText.setText(orderInfo.ticket_price + "");// 票单价
		totalPriceEndText.setText(ticketTotalPrice + "");
		freightText.setText(freightPrice + "");

		if (!JsonUtil.isEmpty(orderInfo.pay_ticket_info)) {
			payExplainText.setText(orderInfo.pay_ticket_info);
			// getLineCount returns 0 before layout, so the check runs in a post after the text is
			// laid out; three lines or fewer need no expand button.
			payExplainText.post(new Runnable() {
				@Override
				public void run() {
					if (payExplainText.getLineCount() <= 3) {
						payExplainMoreButton.setVisibility(View.GONE);
					}
				}
			});
		} else {
			payExplainMoreButton.setVisibility(View.GONE);
		}

		totalMoneyText.setText((ticketTotalPrice + freightPrice) + "");

	}

	/**
	 * The single path from the pay checks to submitOrder.
	 */
	private void proceedToSubmit() {// 继续提交订单
		submitOrder();
	}

	/**
	 * Shows one of the three sections by type code; any other code leaves the sections and
	 * ticketKind unchanged.
	 */
	private void applyTicketType(String ticketType) {// 票的类型

		if ("0".equals(ticketType)) {

			userInfoLayout.setVisibility(View.GONE);
			electronicTicketLayout.setVisibility(View.GONE);
			entityTicketLayout.setVisibility(View.VISIBLE);
			ticketKind = "实体票";
		} else if ("1".equals(ticketType)) {
			userInfoLayout.setVisibility(View.GONE);
			electronicTicketLayout.setVisibility(View.VISIBLE);
			entityTicketLayout.setVisibility(View.GONE);
			ticketKind = "电子票";

		} else if ("2".equals(ticketType)) {

			userInfoLayout.setVisibility(View.VISIBLE);
			electronicTicketLayout.setVisibility(View.GONE);
			entityTicketLayout.setVisibility(View.GONE);
			ticketKind = "身份证票";
		}
	}

	/**
	 * Its only caller is onClick for type 2, so in practice it asks the user to bind a card when
	 * idCardOne is empty and submits otherwise.
	 */
	private void checkIdCardBeforePay() {// 身份证信息检查
		if (!"2".equals(ticketType) || JsonUtil.isEmpty(idCardOne)) {
			DialogHelper2.getInstance().showDialogInfo(
					MyOrderConfirmationActivity.this,
					new DialogInfoEntity("系统提示", "必须绑定身份证才能支付\n确认绑定吗？",
							"返回", "确认"), new ReloadDialogListener(this));
		} else {
			proceedToSubmit();
		}
	}

	/**
	 * Its only caller is onClick for type 0; it submits when name, phone, address, province and
	 * city are all present, and otherwise asks the user to add delivery info.
	 */
	private void checkAddressBeforePay() {// 收货信息检查
		if ("0".equals(ticketType)
				&& !JsonUtil.isEmpty(userName) && !JsonUtil.isEmpty(deliveryMobile)
				&& !JsonUtil.isEmpty(deliveryAddress) && !JsonUtil
						.isEmpty(province) && !JsonUtil.isEmpty(city)) {

			proceedToSubmit();

		} else {
			DialogHelper2.getInstance().showDialogInfo(
					MyOrderConfirmationActivity.this,
					new DialogInfoEntity("系统提示",
							"收货信息不全不能支付\n添加收货信息吗？", "返回", "确认"),
					new PaymentDialogListener(this));
		}
	}

	/**
	 * Dispatches taps by view id: pay, payment method choice, contact, explanation toggle, phone
	 * change, QR code, address and ID card pickers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.my_bt_make_sure_to_pay: // 立即支付

			// A null ticketType (no finished load) shows the retry toast; a non-numeric value
			// throws here. Types outside 0 to 2 do nothing. did and identityId being empty are
			// treated as a failed load.
			if (ticketType == null) {
				ToastUtil.showToast("网络异常,请重试");
				break;
			}
			switch (Integer.parseInt(ticketType)) {
			case 0:

				if (JsonUtil.isEmpty(did)) {

					ToastUtil.showToast("网络异常,请重试");
				} else {
					checkAddressBeforePay();
				}

				break;

			case 1:// 电子票 无收货地址

				proceedToSubmit();

				break;

			case 2: // 身份证票

				if (JsonUtil.isEmpty(identityId)) {

					ToastUtil.showToast("网络异常,请重试");
				} else {
					checkIdCardBeforePay();
				}

				break;

			}

			break;
		case R.id.order_details_ll_pay_ali_chosed:
			// The two method rows keep exactly one method selected, and payOrder reads that
			// selection.
			aliPayText.setSelected(true);
			wxPayText.setSelected(false);
			break;
		case R.id.order_details_ll_pay_wx_chosed:
			aliPayText.setSelected(false);
			wxPayText.setSelected(true);
			break;
		case R.id.bt_contact_us_new:// 联系客服

			contactService();
			break;
		case R.id.order_details_tv_pay_explain_more_spin:
			// Toggles the explanation between three lines and unlimited lines and swaps the arrow
			// icon to match.
			if (explainExpanded) {
				explainExpanded = false;
				payExplainText.setMaxLines(3);
				payExplainMoreButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.common_pull_down));
			} else {
				explainExpanded = true;
				payExplainText.setMaxLines(Integer.MAX_VALUE);
				payExplainMoreButton.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.common_pull_up));
			}
			break;

		case R.id.tv_order_bindphone:
			// 修改绑定的手机
			pendingIntent = new Intent(MyOrderConfirmationActivity.this,
					UnbundlingMobilePhoneActivity.class);
			// All three phone-change taps open the same screen with hide 1 and the order id under
			// request code 200; onActivityResult reads a -1 result as the new bound phone.
			pendingIntent.putExtra("hide", 1);
			pendingIntent.putExtra("oid", orderEntity._id);

			startActivityForResult(pendingIntent, 200);
			break;

		case R.id.btn_chenge_phone_num:
			// 修改绑定的手机
			pendingIntent = new Intent(MyOrderConfirmationActivity.this,
					UnbundlingMobilePhoneActivity.class);
			pendingIntent.putExtra("hide", 1);
			pendingIntent.putExtra("oid", orderEntity._id);

			startActivityForResult(pendingIntent, 200);
			break;

		case R.id.tv_chenge_phone_num:
			// 修改绑定的手机
			pendingIntent = new Intent(MyOrderConfirmationActivity.this,
					UnbundlingMobilePhoneActivity.class);
			pendingIntent.putExtra("hide", 1);
			pendingIntent.putExtra("oid", orderEntity._id);

			startActivityForResult(pendingIntent, 200);
			break;

		case R.id.btn_zcode_new: // 二维码管理

			Intent intent = new Intent(MyOrderConfirmationActivity.this,
					TwoDimensionalBarCodeActivity.class);

			// Passes each note as new_order0, new_order1 and so on, plus the count in "size".
			// Without a loaded noteList the retry toast is shown.
			if (noteList == null) {
				ToastUtil.showToast("网络异常,请重试");
				break;
			}
			for (int i = 0; i < noteList.size(); i++) {

				intent.putExtra("new_order" + i, noteList.get(i));

			}
			intent.putExtra("size", noteList.size());
			intent.putExtra("mobile_binding", mobileBinding);
			intent.putExtra("auth", auth);
			startActivity(intent);

			break;

		// Opens the address picker under request code 400.
		case R.id.order_edit_delivery_address:

			openAddressSelect();

			break;

		case R.id.ll_order_idcard: // 修改身份证一个

			// Each ID card row and its button open the picker with that row's number.
			openIdCardSelect(numberOne);
			break;

		case R.id.tt_sfzgh:
			openIdCardSelect(numberOne);
			break;
		case R.id.ll_order_idcard_two:
			openIdCardSelect(numberTwo);
			break;

		case R.id.tt_sfzgh_two:
			openIdCardSelect(numberTwo);
			break;
		case R.id.ll_order_idcard_three: // 3
			openIdCardSelect(numberThree);
			break;
		case R.id.tt_sfzgh_three:
			openIdCardSelect(numberThree);
			break;

		}
	}

	/**
	 * Opens the ID card picker for one attendee under REQUEST_CODE, passing the order id, ticket
	 * id, order status and the row's number.
	 */
	void openIdCardSelect(int number) {

		Intent orderSelectAddressIntent = new Intent(
				MyOrderConfirmationActivity.this,
				OrderSelectIdCardActivity.class);

		orderSelectAddressIntent.putExtra("o_id", orderEntity._id);
		orderSelectAddressIntent.putExtra("t_id", orderEntity.ticketId);
		orderSelectAddressIntent.putExtra("order_status1", orderStatus);
		orderSelectAddressIntent.putExtra("number", number);

		if ("2".equals(ticketType)) {
			JsonUtil.isEmpty(idCardOne);
		}

		startActivityForResult(orderSelectAddressIntent, REQUEST_CODE);
	}

	/**
	 * Passes orderId from the loaded order, which is null before any load.
	 */
	final void openAddressSelect() {
		Intent orderSelectAddressIntent = new Intent(
				MyOrderConfirmationActivity.this,
				OrderSelectAddressActivity.class);

		orderSelectAddressIntent.putExtra("oid", orderId);

		startActivityForResult(orderSelectAddressIntent, 400);
	}

	/**
	 * The call dialog is offered only once orderInfo is loaded; DialPhoneListener handles the
	 * answer.
	 */
	private void contactService() {// 联系客服

		if (orderInfo != null) {
			showCallDialog();
		} else {
			ToastUtil.showToast("网络异常");
		}
	}

	private void showCallDialog() {
		DialogHelper2.getInstance().showDialogInfo(
				MyOrderConfirmationActivity.this,
				new DialogInfoEntity("系统提示", "确认拨打？", "取消", "确定"),
				new DialPhoneListener(this));
	}

	/**
	 * Branches on resultCode only, whatever the request code: 20 is an ID card chosen for row one,
	 * -1 (RESULT_OK) is a new bound phone, and 17 is an address change. The first two read data,
	 * so those result codes must come with an Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (20 == resultCode) {

			idCardCodeOne
					.setText(data.getStringExtra("idcard_info") + "");

			idCardPhoneOne.setText(data.getStringExtra("phone_idcard_info")
					+ "");

			idCardNameOne.setText(data.getStringExtra("name_idcard_info") + "");

			// identityId feeds submitOrder, so the card chosen here is the one sent with the
			// payment.
			identityId = data.getStringExtra("item_id_info");

		} else if (-1 == resultCode) {

			mobileBinding = data.getStringExtra("ps_info");// 绑定修改完成电话

			bindPhoneText.setText(mobileBinding);

		}

		else if (addressResultCode == resultCode) {

			// Refills the views from the fields already held; unlike showOrderInfo, no spaces
			// separate province, city and address.
			deliveryNameText.setText(userName);
			deliveryPhoneText.setText(deliveryMobile);
			deliveryAddressText.setText(province + city + deliveryAddress);

		}
		// ticketType is set only in showOrderInfo, which also sets orderInfo, so the isWait read
		// always follows a load. More than 590 s left on the last card's wait brings up the review
		// notice.
		if ("2".equals(ticketType)
				&& (remainingSeconds > 590 && orderInfo.isWait == 1)) {
			DialogHelper2.getInstance().showDialogInfo(
					MyOrderConfirmationActivity.this,
					new DialogInfoEntity("系统提示", "我们会在10分钟内审核完毕！\n请耐心等待！",
							"关闭", ""), new MyOrderNoOpDialogListener(this));
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Sends the payment confirmation with the ids taken from the loaded order and the app's
	 * versionName; PayConfirmCallback receives the response.
	 */
	private void submitOrder() {// 提交支付

		// User id from preferences, or an empty string when the key is absent.
		String userId = PrefsUtils.get("user_id", "");
		PogoApi.getInstance().payConfirm(MyOrderConfirmationActivity.this, true,
				auth, userId, orderId, ticketId, identityId, did, getAppVersion(),
				new PayConfirmCallback(this));

	}

	/**
	 * Opens the screen for the selected method, passing the order's name, counts, numbers and
	 * amount as string extras, then finishes so Back does not return here. With neither method
	 * selected, nothing happens. String.valueOf turns a null field into the text null.
	 */
	protected void payOrder() {

		if (aliPayText.isSelected()) {
			Intent t = new Intent();
			t.setClass(this, OrderAlipayActivity.class);
			t.putExtra("details_show_title",
					new StringBuilder(String.valueOf(orderEntity.a_name))
							.toString());
			t.putExtra("mticket_count",
					new StringBuilder(String.valueOf(orderEntity.ticketCount))
							.toString());
			t.putExtra("order_no", new StringBuilder(String
					.valueOf(orderInfo.order_no)).toString());
			t.putExtra("order_num", new StringBuilder(String
					.valueOf(orderInfo.order_num)).toString());
			t.putExtra(
					"mticket_amount",
					new StringBuilder(String.valueOf(orderEntity.ticketAmount))
							.toString());
			t.putExtra("ticket_name", new StringBuilder(String
					.valueOf(orderInfo.ticket_name)).toString());
			// Alipay gets ticket_type from orderInfo, and WeChat gets the ticketType field as a
			// string; both hold the same server value.
			t.putExtra("ticket_type", orderInfo.ticket_type);

			t.putExtra("black_order_no", blackOrderNo);
			t.putExtra("black_ticket_amount", blackTicketAmount);
			t.putExtra("black_ticket_count", blackTicketCount);
			startActivity(t);
			finish();
		} else if (wxPayText.isSelected()) {
			// 微信支付
			Intent w = new Intent(this, WXPayEntryActivity.class);
			w.putExtra("details_show_title",
					new StringBuilder(String.valueOf(orderEntity.a_name))
							.toString());
			w.putExtra("ticket_name", new StringBuilder(String
					.valueOf(orderInfo.ticket_name)).toString());
			w.putExtra("order_num",
					new StringBuilder(String.valueOf(orderInfo.order_num))
							.toString());
			w.putExtra("mticket_count", new StringBuilder(String
					.valueOf(orderEntity.ticketCount)).toString());
			w.putExtra("order_no", new StringBuilder(String
					.valueOf(orderInfo.order_no)).toString());
			w.putExtra(
					"mticket_amount",
					new StringBuilder(String.valueOf(orderEntity.ticketAmount))
							.toString());
			w.putExtra("ticket_type", new StringBuilder(String
					.valueOf(ticketType)).toString());
			w.putExtra("black_order_no", blackOrderNo);
			w.putExtra("black_ticket_amount", blackTicketAmount);
			w.putExtra("black_ticket_count", blackTicketCount);
			w.putExtra("oid", orderEntity._id);
			startActivity(w);
			finish();
		}
	}

	/**
	 * Returns the package versionName, or 4.0.1 when it is null or empty; if the lookup throws, it
	 * shows a toast and returns an empty string.
	 */
	private String getAppVersion() {

		String app_id = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			app_id = info.versionName;
			if (app_id == null || app_id.length() <= 0) {

				app_id = "4.0.1";
			}
		} catch (Exception e) {

			ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return app_id;
	}

}
