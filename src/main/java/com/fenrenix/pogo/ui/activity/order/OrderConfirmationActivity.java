/*
 * Confirms a ticket order before payment. onCreate clears the stored payment result and reads the
 * ticket details from the Intent. It then picks which of the physical, electronic or ID-card
 * sections to show by ticket_type, and requests the order detail from PogoApi through a callback
 * object given this activity. bindOrderData fills prices, freight and delivery fields from
 * orderEntity. The pay button checks the section for the current ticket type, then either shows a
 * warning dialog or calls submitOrder. The address, ID-card and phone pickers return through
 * onActivityResult, which tells them apart by result code and updates both fields and labels. A
 * background runnable drives tickCountdown, and onRestart closes the screen once the stored result
 * status matches the value it checks.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.DialogInfoEntityOnly;
import com.fenrenix.pogo.entity.OrderAlipayDialogEntity;
import com.fenrenix.pogo.entity.OrderConfirmationEntity;
import com.fenrenix.pogo.ui.activity.BaseFragmentActivity;
import com.fenrenix.pogo.ui.activity.order.two.UnbundlingMobilePhoneActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

public class OrderConfirmationActivity extends BaseFragmentActivity implements OnClickListener {

    private RelativeLayout idCardLayoutTwo, idCardInfoLayoutTwo;
    private TextView idCardNameTwo;
    private TextView idCardPhoneTwo, idCardInfoTwo, idCardTxtTwo;    //idcard信息2

    private RelativeLayout idCardLayoutThree, idCardInfoLayoutThree;
    private TextView idCardNameThree, idCardPhoneThree, idCardInfoThree, idCardTxtThree;    //idcard信息3

    private TextView idCardName, idCardPhone;
    private TextView idCardExplain;
    private TextView idCardTxt;
    private TextView showTimeView;
    // 演出地点
    private TextView showPlaceView;
    // 二代身份证信息
    private TextView idCardInfo;
    // 客服电话 (显示)
    private TextView servicePhoneNum;
    // 客服电话（事件监听）
    private TextView servicePhoneCall;
    // 演出标题
    String showTitle;
    // 二代身份证信息
    private String idCardInfoValue;
    // 客服电话布局
    private RelativeLayout servicePhoneLayout;
    // 二代身份证姓名
    private String idCardNameInfo;
    // 二代身份证电话
    private String idCardPhoneInfo;
    // 购票人手机号
    private String psInfo;
    // 电子票提示信息
    private TextView eleTipView;
    // 实体票提示信息
    private TextView solidTipView;
    // 运费提示信息
    private TextView freightTipView;
    // 本地运费
    private int sendPriceLocal;
    // 其它城市运费
    private int sendPriceOther;
    // 用户ID
    private String userId;
    // 收货地址标识
    private String deviceId;
    // 订单ID
    private String orderId;
    // 实体票订单信息ticket_tid
    private String ticketTid;
    // 二代身份证ID
    private String itemId;
    // 订单详细信息的bean
    OrderConfirmationEntity orderEntity;
    // 邮编
    private String zipCode;
    // 订单状态
    private String orderStatus;
    // 支付总金额
    private String payTotalPrice;
    // 用户认证信息
    private String userAuth;
    // 演出详情布局
    private LinearLayout showDetailsLayout;
    // 电子票信息布局
    private LinearLayout electronicInfoLayout;
    // 实体票布局
    private LinearLayout entityTicketLayout;
    // 电子票布局
    private LinearLayout electronicTicketLayout;
    // 身份证票布局
    private LinearLayout idCardTicketLayout;
    // 修改地址
    private RelativeLayout addressEditLayout;
    // 票数量
    private TextView ticketNumView;
    // 票类型名称
    private TextView ticketTypeNameView;
    // 绑定手机
    private TextView bindPhoneView;

    private Button changePhoneButton;
    // 票单价
    private TextView ticketUnitPriceView;
    // 活动名称
    private TextView titleView;
    // 收货人
    private TextView deliveryNameView;
    // 收货人电话
    private TextView deliveryPhoneView;
    // 收获地址
    private TextView deliveryAddressView;
    // 收货地址为空提示
    private TextView deliveryErrorView;
    // 身份证信息的布局
    private RelativeLayout idCardInfoLayout;
    // 修改地址的resultCode
    private int resultCodeAddress = 17;
    // 点击身份证修改信息的resultCode
    int resultCodeIdCard = 20;
    // 倒计时的小时
    TextView hoursView;
    // 倒计时的分钟
    TextView minutesView;
    // 倒计时的秒钟
    TextView secondsView;
    // 倒计时的小时,分钟,秒
    long countdownHours = 0, countdownMinutes = 20, countdownSeconds = 20;
    boolean isLoaded = true;

    private boolean isEnabled = true;

    /** 发货城市 */
    private String sendCity;

    /** 收货城市 */
    private String city;

    /** 收货人姓名 */
    private String deliveryName;

    /** 收货人手机号 */
    private String deliveryMobile;

    /** 收货地址 */
    private String deliveryAddress;

    /** 省 */
    private String province;

    /** 提示字符串 */
    private String alertInfo;

    private String ticketId;
    private String activityName, ticketPriceText, ticketName,
            ticketCount, ticketAmount;
    String ticketCountText, ticketAmountText, orderNum;

    int ticketType;
    private int ticketTotalPrice;

    Handler countDownTimeHander = new OrderTotalsHandler(this);
    private Button payButton;

    private TextView totalPriceView, totalMoneyView, freightView;

    /**
     * Filled only in showPayMethodDialog, from orderEntity, just before the payment-method dialog
     * opens.
     */
    String orderNo;
    String payOrderInfo, paySign, payResult;
    String ticketNameAlipay;
    /**
     * Last payment result, read from preferences in onRestart.
     */
    private String resultStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirmation);

        // Clears any result left by an earlier payment, so onRestart does not finish this screen
        // on a stale value.
        PrefsUtils.put("resultStatus", "");

        // Must run after the views are found, since it writes titleView and the three ticket
        // layouts.
        loadIntentData();

        // The fields start at 0 h 20 min 20 s and nothing before this point changes them, so the
        // countdown thread always starts here.
        if (countdownHours != 0 || countdownMinutes != 0 || countdownSeconds != 0) {// 任一不为0时开启倒计时线程

            startCountdown();
        }
    }

    private void loadIntentData() {
        // The auth token is read here and again in showPayMethodDialog; both API calls send it.
        userAuth = PrefsUtils.get("key-user-auth", "");
        Intent intent = getIntent();
        showTitle = intent.getStringExtra("show_title");
        ticketType = intent.getIntExtra("ticket_type", 0);

        activityName = intent.getStringExtra("a_name");

        payTotalPrice = intent.getStringExtra("pay_total_price");

        ticketId = intent.getStringExtra("ticketId");
        // ticketId and ticketCount go to loadOrderDetail as strings. ticketName is shown as-is in
        // bindOrderData, not taken from the order detail.
        ticketCount = intent.getStringExtra("ticketCount");
        ticketAmount = intent.getStringExtra("ticketAmount");//应付款的总金额
        ticketName = intent.getStringExtra("ticketName");

        // The Intent's a_name takes precedence; show_title is used only when JsonUtil reports
        // a_name as empty.
        if (JsonUtil.isEmpty(activityName)) {
            titleView.setText(showTitle);
        } else {
            titleView.setText(activityName);
        }
        // A missing ticket_type extra defaults to 0, which is the physical-ticket section. Any
        // value other than 0, 1 or 2 leaves the three layouts as the layout file set them.
        if (ticketType == 0) {// 实体票
            electronicTicketLayout.setVisibility(View.GONE);
            idCardTicketLayout.setVisibility(View.GONE);
            entityTicketLayout.setVisibility(View.VISIBLE);
        } else if (ticketType == 1) {// 电子票
            electronicTicketLayout.setVisibility(View.VISIBLE);
            idCardTicketLayout.setVisibility(View.GONE);
            entityTicketLayout.setVisibility(View.GONE);
        } else if (ticketType == 2) {// 二代身份证票
            electronicTicketLayout.setVisibility(View.GONE);
            idCardTicketLayout.setVisibility(View.VISIBLE);
            entityTicketLayout.setVisibility(View.GONE);
        }
        requestOrderDetail();
    }

    private void requestOrderDetail() {

        // Uses a fixed stat id when key_code_version has not been stored.
        String statid = PrefsUtils.get("key_code_version", "2131427738");
        // The response comes back through OrderConfirmationCallback, which is given this activity.
        // bindOrderData reads orderEntity, so it can only run once that field holds the response.
        PogoApi.getInstance().loadOrderDetail(OrderConfirmationActivity.this, true,
                userAuth, ticketId, ticketCount, statid, new OrderConfirmationCallback(this));
    }

    /**
     * Requires orderEntity to be non-null, because every value below is read from it without
     * checks. The local ticketCount and ticketAmount here shadow the Intent strings with the
     * integers from the order detail.
     */
    final void bindOrderData() {

        sendPriceLocal = orderEntity.send_price_this;
        sendPriceOther = orderEntity.send_price_other;

        String memo = orderEntity.memo;//获取固定运费的字符串信息
        String solidTipInfo = orderEntity.solid_tip_info;

        // Without a fixed-freight memo, the tip is built as HTML with both rates in bold red. For
        // example, send_price_this 8 and send_price_other 15 show 同城 8 元 and 异地 15 元.
        if (JsonUtil.isEmpty(memo)) {
            Spanned noticeFreight = Html.fromHtml("运费：同城<font color=#F15E64><b>" + sendPriceLocal
                    + "</b></font>元，" + "异地<font color=#F15E64><b>" + sendPriceOther + "</b></font>元");
            freightTipView.setText(noticeFreight);
        } else {
            freightTipView.setText(memo);
        }
        int ticketCount = orderEntity.ticketCount;
        int ticketPrice = orderEntity.ticket_price;

        // Goods subtotal before freight: ticket_price 120 times ticketCount 2 gives 240.
        ticketTotalPrice = orderEntity.ticket_price
                * orderEntity.ticketCount;
        int ticketAmount = orderEntity.ticketAmount;

        String serviceNum = orderEntity.getServiceNum();
        orderStatus = orderEntity.order_status;
        ticketCountText = String.valueOf(ticketCount);
        ticketPriceText = String.valueOf(ticketPrice);
        ticketAmountText = String.valueOf(ticketAmount);

        ticketNumView.setText(ticketCountText); // 票数
        ticketTypeNameView.setText(ticketName);

        showPlaceView.setText(orderEntity.site_name);
        ticketUnitPriceView.setText(ticketPriceText + " 元");
        bindPhoneView.setText(orderEntity.mobile_binding);


        solidTipView.setText(solidTipInfo);

        deliveryName = orderEntity.username;
        deliveryMobile = orderEntity.mobile_delivery;
        deliveryAddress = orderEntity.address;
        province = orderEntity.province;
        city = orderEntity.city;
        // The delivery card is filled only when name, city and street address are all present. A
        // null province shows as the word null inside the joined address.
        if (!JsonUtil.isEmpty(deliveryName) && !JsonUtil.isEmpty(city) && !JsonUtil.isEmpty(deliveryAddress)) {

            // 收货人
            deliveryNameView.setText(deliveryName);

            // 联系电话
            deliveryPhoneView.setText(deliveryMobile);

            // 详细地址
            deliveryAddressView.setText(province + " " + city + " " + deliveryAddress);
        }

        // An empty address replaces the card with placeholder labels. These are only labels: the
        // pay check reads the deliveryAddress field, which stays empty.
        if (JsonUtil.isEmpty(deliveryAddress)) {
            deliveryNameView.setText("姓名");
            deliveryPhoneView.setText("联系电话");
            deliveryAddressView.setText("收货地址是必填信息,请点击添加!");
        }


        // did is the delivery address id. onClick refuses payment for physical tickets while it is
        // empty, and the address picker replaces it.
        zipCode = orderEntity.zip;
        userId = orderEntity.uid;
        deviceId = orderEntity.did;
        orderId = orderEntity._id;
        ticketTid = orderEntity.tid;

		// Freight is shown as the amount by which the order total exceeds the goods subtotal:
		// ticketAmount 255 minus 240 shows 15 元.
		int surcharge = ticketAmount - ticketTotalPrice;
		// 总计运费
		freightView = (TextView) findViewById(R.id.tv_freight);
		totalPriceView.setText(ticketTotalPrice + " 元");
		
		freightView.setText(surcharge + " 元");
		totalMoneyView.setText(ticketAmountText + " 元");
		// 客服电话
		servicePhoneNum.setText(serviceNum);

		// A non-empty alert_info makes the pay button show a warning dialog before it submits.
		alertInfo = orderEntity.getAlert_info();

		if (!JsonUtil.isEmpty(orderEntity.ele_tip_info)) {
			eleTipView.setVisibility(View.VISIBLE);
			eleTipView.setText(orderEntity.ele_tip_info);
		} else {
			eleTipView.setVisibility(View.GONE);
		}
	}

	/*
	 * 初始化标题
	 */
	@Override
	protected void initTitleBar() {
		showLeftButton(new OrderConfirmationCloseListener(this));
		setTitle("订单详情");
	}

	@Override
	protected void findViews() {

		showDetailsLayout = (LinearLayout) findViewById(R.layout.order_show_details);
		titleView = (TextView) findViewById(R.id.order_details_show_title);

		// These views sit inside the included order_show_detail layout, so each one is searched
		// for within that layout rather than across the whole screen.
		showTimeView = (TextView) findViewById(R.id.order_show_detail)
				.findViewById(R.id.tv_show_time_details);
		showPlaceView = (TextView) findViewById(R.id.order_show_detail)
				.findViewById(R.id.tv_show_place_details);
		ticketNumView = (TextView) findViewById(R.id.order_show_detail)
				.findViewById(R.id.tv_have_ticket_num);
		ticketTypeNameView = (TextView) findViewById(R.id.order_show_detail)
				.findViewById(R.id.tv_have_ticket_typename);
		ticketUnitPriceView = (TextView) findViewById(R.id.order_show_detail)
				.findViewById(R.id.tv_ticket_unit_price);

		// Child views of each ticket section are looked up inside that section's own layout.
		electronicTicketLayout = (LinearLayout) findViewById(R.id.order_electronic_ticket);

		// 电子票信息loayout
		electronicInfoLayout = (LinearLayout) electronicTicketLayout
				.findViewById(R.id.ll_electronics_ticket_information);
		// 绑定手机号
		bindPhoneView = (TextView) electronicTicketLayout
				.findViewById(R.id.tv_order_bindphone);
		// 修改绑定手机号码
		changePhoneButton = (Button) electronicTicketLayout
				.findViewById(R.id.btn_chenge_phone_num);

		entityTicketLayout = (LinearLayout) findViewById(R.id.order_entity_ticket);

		// 编辑 编辑收货地址 按钮
		addressEditLayout = (RelativeLayout) entityTicketLayout
				.findViewById(R.id.order_edit_delivery_address);
		// 收货人
		deliveryNameView = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_name);
		// 收货人手机号码
		deliveryPhoneView = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_phone);
		// 收货地址详情
		deliveryAddressView = (TextView) entityTicketLayout
				.findViewById(R.id.tv_entity_fine_address);

		idCardTicketLayout = (LinearLayout) findViewById(R.id.order_idcard_ticket);
		// idcard信息修改
		idCardInfoLayout = (RelativeLayout) idCardTicketLayout
				.findViewById(R.id.rl_idcard_ticket_information);
		idCardName = (TextView) idCardTicketLayout
				.findViewById(R.id.tv_idcard_fine_name);
		idCardPhone = (TextView) idCardTicketLayout
				.findViewById(R.id.tv_idcard_fine_phone);
		idCardInfo = (TextView) idCardTicketLayout
				.findViewById(R.id.tv_idcard_information);
		idCardExplain = (TextView) idCardTicketLayout
				.findViewById(R.id.tv_order_idcard_explain);
		idCardTxt = (TextView) idCardTicketLayout
				.findViewById(R.id.tv_idcard_txt);

		idCardLayoutTwo = (RelativeLayout) idCardTicketLayout.findViewById(R.id.rl_idcade_two);
		idCardInfoLayoutTwo = (RelativeLayout) idCardTicketLayout.findViewById(R.id.rl_idcard_ticket_information_two);
		idCardNameTwo = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_fine_name_two);
		idCardPhoneTwo = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_fine_phone_two);
		idCardInfoTwo = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_information_two);
		idCardTxtTwo = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_txt_two);

		idCardLayoutThree = (RelativeLayout) idCardTicketLayout.findViewById(R.id.rl_idcade_three);
		idCardInfoLayoutThree = (RelativeLayout) idCardTicketLayout.findViewById(R.id.rl_idcard_ticket_information_three);
		idCardNameThree = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_fine_name_three);
		idCardPhoneThree = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_fine_phone_three);
		idCardInfoThree = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_information_three);
		idCardTxtThree = (TextView) idCardTicketLayout.findViewById(R.id.tv_idcard_txt_three);
		// 总计金额
		totalPriceView = (TextView) findViewById(R.id.tv_total_price_end);
		// 总计运费
		freightView = (TextView) findViewById(R.id.tv_freight);
		// 实付款
		totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
		// 确认支付
		payButton = (Button) findViewById(R.id.bt_make_sure_to_pay);
		// 客服电话显示
		servicePhoneNum = (TextView) findViewById(R.id.order_service_phone_add)
				.findViewById(R.id.tv_service_phone_num);
		// 客服电话拨打
		servicePhoneCall = (TextView) findViewById(R.id.order_service_phone_add)
				.findViewById(R.id.tv_service_phone_call);
		// 客服电话拨打布局
		servicePhoneLayout = (RelativeLayout) findViewById(
				R.id.order_service_phone_add).findViewById(
				R.id.rl_service_phone);
		// "支付剩余时间"的小时TextView
		hoursView = (TextView) findViewById(R.id.hours_tv);
		// "支付剩余时间"的分钟TextView
		minutesView = (TextView) findViewById(R.id.minutes_tv);
		// "支付剩余时间"的秒TextView
		secondsView = (TextView) findViewById(R.id.seconds_tv);
		// 运费提示信息
		freightTipView = (TextView) findViewById(R.id.tv_electronics_ticket_information_new);
	}

	@Override
	protected void setClickListeners() {
		// Every listener is this activity, and onClick dispatches on the view id. The address and
		// ID-card rows are registered even when their section is hidden.
		payButton.setOnClickListener(this);
		addressEditLayout.setOnClickListener(this);
		idCardInfoLayout.setOnClickListener(this);
		servicePhoneLayout.setOnClickListener(this);
		changePhoneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.bt_make_sure_to_pay:// 确认无误支付

				// Each ticket type checks its own section. Once a check passes, a non-empty
				// alertInfo sends the flow through showAlertDialog instead of calling submitOrder
				// directly.
				if (ticketType == 0) { // 实体票

					// All five delivery fields must be present, and did must also be set. An
					// address that has these fields but no did only shows a toast.
					if (!JsonUtil.isEmpty(deliveryName) && !JsonUtil.isEmpty(deliveryMobile) &&
							!JsonUtil.isEmpty(deliveryAddress) && !JsonUtil.isEmpty(province) &&
							!JsonUtil.isEmpty(city)) {

						if (!JsonUtil.isEmpty(deviceId)) {//如果不为空,则支付,如果为空,则证明信息错误,重新选择地址

							if (!JsonUtil.isEmpty(alertInfo)) {
								showAlertDialog();
							} else {
								submitOrder();
							}

						} else {
							ToastUtil.showToast("收货地址有问题，请重新添加！");
						}
					} else if (deliveryErrorView != null) {
						deliveryErrorView.setVisibility(View.VISIBLE);
						Animation localAnimation2 = AnimationUtils.loadAnimation(
								this, R.anim.pogo_shake);
						deliveryErrorView.startAnimation(localAnimation2);
					} else {
						ToastUtil.showToast("收货地址是必填信息,请点击添加!");
					}

				} else if (ticketType == 1) { // 电子票
					if (!JsonUtil.isEmpty(alertInfo)) {
						showAlertDialog();
					} else {
						submitOrder();
					}
				} else if (ticketType == 2) { // 二代身份证票

					// ID-card tickets are checked against the displayed text: the info line and
					// the phone line must be non-empty. itemId must also be present, and it is set
					// only by the ID-card picker's result.
					String idCardPhoneString = idCardPhone.getText().toString();
					if (!(JsonUtil.isEmpty(idCardTxt.getText().toString())
							|| JsonUtil.isEmpty(idCardPhoneString))) {
						if (JsonUtil.isEmpty(itemId)) {
							ToastUtil.showToast("网络异常,请重试");
						} else {
							if (!JsonUtil.isEmpty(alertInfo)) {
								showAlertDialog();
							} else {
								submitOrder();
							}

						}
					} else {
						// Missing ID-card details make the explanation text visible and shake it.
						idCardExplain.setVisibility(View.VISIBLE);
						Animation localAnimation2 = AnimationUtils.loadAnimation(
								this, R.anim.pogo_shake);
						idCardExplain.startAnimation(localAnimation2);
					}

				}

				break;

			case R.id.btn_chenge_phone_num:// 二维码--修改手机号码的按钮

				// Request code 200. A RESULT_OK reply is handled in onActivityResult by copying
				// ps_info into the bound-phone label.
				Intent intent = new Intent(OrderConfirmationActivity.this, UnbundlingMobilePhoneActivity.class);
				intent.putExtra("hide", 1);
				intent.putExtra("oid", orderId);
				startActivityForResult(intent, 200);
				break;

			case R.id.order_edit_delivery_address: // 点击添加收货地址

				// The address and ID-card pickers both use request code 100, so onActivityResult
				// tells them apart by result code: 17 for the address, 20 for the ID card.
				Intent intent_address = new Intent(OrderConfirmationActivity.this, OrderSelectAddressActivity.class);
				intent_address.putExtra("oid", orderId);
				startActivityForResult(intent_address, 100);
				break;

			case R.id.rl_idcard_ticket_information: // idcard,点击修改信息

				// The ID-card row opens the picker only while order_status is "0"; otherwise the
				// click does nothing.
				if ("0".equals(orderStatus)) {

					Intent intent1 = new Intent(OrderConfirmationActivity.this, OrderSelectIdCardActivity.class);
					intent1.putExtra("o_id", orderId);
					intent1.putExtra("t_id", ticketTid);// 添加当前票的t_id,点击身份证的时候用
					startActivityForResult(intent1, 100);
				}

				break;

			case R.id.rl_service_phone:// 电话拨打

				// This case only shows the confirmation; ServiceDialListener receives the user's
				// choice.
				DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "确认拨打？", "取消", "确定"), new ServiceDialListener(this));

				break;

		}
	}

	private void showAlertDialog() {
		// The two buttons are return-to-edit and proceed-to-pay, and the choice goes to
		// OrderConfirmationRefreshListener with this activity.
		DialogInfoEntityOnly entity = new DialogInfoEntityOnly("警告！", alertInfo + "", "返回修改订单", "已阅，去付款");
		DialogHelper2.getInstance().showDialogInfoOnly(this, entity, new OrderConfirmationRefreshListener(this));
	}

	private String getAppVersionName() {
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// A null or empty versionName yields a fixed fallback. If the lookup throws, a toast
			// is shown and the empty string is returned.
			if (versionName == null || versionName.length() <= 0) {
				return "4.0.4";
			}
		} catch (Exception e) {
			ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return versionName;
	}


	/**
	 * 提交订单
	 */
	final void submitOrder() {
		// Sends the ids gathered from the order detail and the pickers. itemId is set only by the
		// ID-card picker, and deviceId is required beforehand only for physical tickets.
		PogoApi.getInstance().confirmOrderPay(this, true, userAuth, userId, orderId, ticketTid, itemId, deviceId, getAppVersionName(), new PayConfirmCallback2(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Dispatch is on resultCode, not requestCode, because two pickers share request code 100.
		// RESULT_OK is tested last, so a reply with RESULT_OK instead of 17 or 20 lands in the
		// phone branch. Every branch dereferences data, so each picker must return an Intent.
		if (resultCodeIdCard == resultCode) {

			idCardNameInfo = data.getStringExtra("name_idcard_info");
			idCardPhoneInfo = data.getStringExtra("phone_idcard_info");
			idCardInfoValue = data.getStringExtra("idcard_info");
			itemId = data.getStringExtra("item_id_info");

			// Hides the explanation and shows the chosen card text and phone in the highlight
			// colour. The pay button later checks these label texts.
			idCardExplain.setVisibility(View.INVISIBLE);
			idCardPhone.setVisibility(View.VISIBLE);

			idCardInfo.setVisibility(View.GONE);
			idCardInfo.setVisibility(View.GONE);

			idCardTxt.setVisibility(View.VISIBLE);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float scale = dm.scaledDensity;
			idCardName.setText(idCardNameInfo + "");
			idCardPhone.setText(idCardPhoneInfo + "");
			idCardTxt.setText(idCardInfoValue + "");
			idCardTxt.setTextColor(Color.parseColor("#F15E63"));
			idCardPhone.setTextColor(Color.parseColor("#F15E63"));

		} else if (resultCodeAddress == resultCode) {

			// Replaces the delivery fields and did with the picker's choice, so the next pay check
			// sees the new address.
			deliveryName = data.getStringExtra("name");
			deliveryMobile = data.getStringExtra("mobilenum");
			deliveryAddress = data.getStringExtra("address");
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			deviceId = data.getStringExtra("did");
			deliveryNameView.setText(deliveryName);
			deliveryPhoneView.setText(deliveryMobile);
			deliveryAddressView.setText(province + city + deliveryAddress);

			//发货地址
			sendCity = orderEntity.send_city;

			if (!JsonUtil.isEmpty(sendCity)) {
				//收货地区
				city = city.substring(0, 2);
				//发货地区
				sendCity = sendCity.substring(0, 2);

				ToastUtil.showToast("发货城市：" + sendCity + "     收货城市: " + city);

				if (sendCity.equals(city)) {
					freightView.setText(sendPriceLocal + "元");
					// The two ints are added before the text is joined, so 240 + 10 shows 250 元.
					totalMoneyView.setText(ticketTotalPrice + sendPriceLocal + " 元");
				} else {
					freightView.setText(sendPriceOther + "元");
					totalMoneyView.setText(ticketTotalPrice + sendPriceOther + " 元");
				}
			}

		} else if (Activity.RESULT_OK == resultCode) {
			psInfo = data.getStringExtra("ps_info");
			bindPhoneView.setText(psInfo);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 选择支付方式
	final void showPayMethodDialog() {

		// Copies the order number, order_num, ticket name and a freshly read auth token into
		// fields before the dialog opens. OrderPayActionListener, given this activity, handles the
		// user's choice.
		orderNo = orderEntity.order_no;
		userAuth = PrefsUtils.get("key-user-auth", "");
		orderNum = orderEntity.order_num;
		ticketNameAlipay = orderEntity.ticket_name;

		DialogHelper2
				.getInstance()
				.showOrderAlipayDialog(
						this,
						new OrderAlipayDialogEntity(
								getResources()
										.getString(
												R.string.dialog_choose_payment_method),
								getResources().getString(
										R.string.dialog_alipay_client),
								getResources().getString(
										R.string.dialog_alipay_web_based),
								getResources()
										.getString(R.string.dialog_alipay_cancel),
								getResources()
										.getString(R.string.dialog_weixin_client)),
						new OrderPayActionListener(this));
	}

	private void startCountdown() {
		// Each call starts a new thread running OrderCountdownRunnable, which holds this activity.
		new Thread(new OrderCountdownRunnable(this)).start();
	}

	/**
	 * Takes one second off while any minutes or seconds remain, borrowing a minute when seconds
	 * drop below zero: 20:20 becomes 20:19, and 1:00 becomes 0:59. At 0:00 nothing changes, so the
	 * count stops there. Hours are never changed.
	 */
	final void tickCountdown() {

		if (countdownMinutes == 0 && countdownSeconds != 0 || countdownMinutes > 0) {
			--countdownSeconds;
		}

		if (countdownSeconds < 0 && countdownMinutes > 0) {
			--countdownMinutes;
			countdownSeconds = 59;
			if (countdownMinutes < 0) {
				countdownMinutes = 0;
			}
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// The default "1" differs from both the cleared value and the checked value, so a missing
		// key keeps the screen open.
		resultStatus = PrefsUtils.get("resultStatus", "1");
		//支付成功
		if ("9000".equals(resultStatus)) {
			//清空
			PrefsUtils.put("resultStatus", "");
			// Clearing the status before finishing keeps the next confirmation screen from closing
			// as soon as it restarts.
			finish();
		}
	}
}
