/*
 * Shows a single order's details after fetching the user's orders. initTitle reads the auth key
 * and user id from preferences and then requests the first page of orders with
 * OutTicketFetchCallback. fillViews writes the order entity's fields into the text views set up by
 * initViews and starts a background polling thread. The back key is intercepted to ask through a
 * dialog whether to continue buying, and playSlideInAnimation slides the pay info panel in.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.TimestampFormatter;

import java.util.List;

public class OutTicketActivity extends BaseActivity {

	public TextView orderNumberText, ticketTypeText, placeText;

	public TextView timeText, ticketCountText, moneyText;

	OrderListEntity orderEntity;

	private RelativeLayout payInfoLayout;

	private String orderStatusText, userAuthKey, userId;

	Handler handler = new OutTicketHandler(this);

	private Animation slideInAnimation;

	List<OrderListEntity> orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_outticket);
	}

	final void showExitConfirmDialog() {
		DialogHelper2.getInstance().showDialogInfo(OutTicketActivity.this,
				new DialogInfoEntity("系统提示", "要继续购票吗？", "取消", "确定"),
				new OutTicketCallback(this));
	}

	@Override
	protected void initTitle() {
		showLeftButton(new OutTicketPayClickListener(this));
		setTitle("订单");
		// Both values are read before requestOrders, which sends them, so this order of steps must
		// stay.
		userAuthKey = PrefsUtils.get("key-user-auth", "");
		userId = PrefsUtils.get("user_id", "");
		requestOrders();
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so back does not close the activity; it only
		// shows the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirmDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void initViews() {
		payInfoLayout = (RelativeLayout) findViewById(R.id.rl_payInfo);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number_detail_text);
		ticketTypeText = (TextView) findViewById(R.id.tv_order_ticket_type_text);
		timeText = (TextView) findViewById(R.id.tv_order_time_info_text);
		placeText = (TextView) findViewById(R.id.tv_order_place_info_text);
		ticketCountText = (TextView) findViewById(R.id.tv_order_ticket_count_text);
		moneyText = (TextView) findViewById(R.id.tv_order_money_info_text);
	}

	/**
	 * orderEntity must be set and initViews must have run before this, since every line
	 * dereferences them; a null field shows as the text "null".
	 */
	protected void fillViews() {
		resolveOrderStatus();
		orderNumberText.setText(new StringBuilder(String.valueOf(orderEntity
				.getOrder_num())).toString());
		String timeLong = TimestampFormatter.formatTimestampDate(orderEntity
				.getA_st());
		timeText.setText(timeLong);
		placeText.setText(new StringBuilder(String.valueOf(orderEntity
				.getSite_name())).toString());
		ticketCountText.setText(new StringBuilder(String.valueOf(orderEntity
				.getTicketCount())).append("张").toString());
		moneyText.setText(new StringBuilder(String.valueOf(orderEntity
				.getTicketAmount())).append("元").toString());
		ticketTypeText.setText(orderEntity.msname);
		// Each call starts another polling thread.
		startPolling();
	}

	private void requestOrders() {
		// The stored code version is used when present; otherwise the fixed default string is
		// sent.
		String codeVersion = PrefsUtils.get("key_code_version",
				"2131427738");
		PogoApi.getInstance().orderList(this, true, userAuthKey, userId, 1,
				codeVersion, new OutTicketFetchCallback(this));
	}

	private void startPolling() {
		new Thread(new OutTicketPollingTask(this)).start();
	}

	final void playSlideInAnimation() {
		slideInAnimation = AnimationUtils.loadAnimation(OutTicketActivity.this,
				R.anim.slide_down_in);
		slideInAnimation.setDuration(1000);
		// fillAfter keeps the panel at its end position once the one-second animation ends.
		slideInAnimation.setFillAfter(true);
		payInfoLayout.startAnimation(slideInAnimation);
	}

	private void resolveOrderStatus() {
		// Reset first so a status outside 0 to 4 leaves an empty label rather than a previous one;
		// for example "1" gives 已付款.
		orderStatusText = "";
		switch (Integer.valueOf(orderEntity.getOrder_status())) {
		case 0:
			orderStatusText = "待付款";
			break;
		case 1:
			orderStatusText = "已付款";
			break;
		case 2:
			orderStatusText = "已关闭";
			break;
		case 3:
			orderStatusText = "已消费";
			break;
		case 4:
			orderStatusText = "已退款";
			break;
		}
	}
}
