/*
 * Shows the ticket types of one event, lets the user pick a type and quantity, and hands the
 * choice to OrderDetailsPageActivity. initTitle reads the auth token from prefs and the event id
 * aid from the intent, and reloadData then fetches the list through PogoApi with responses going
 * to TicketListCallback. selectTicket, given a row position, sets the chosen entry otl, its unit
 * price and its limits. The plus, minus and pay branches of onClick work from that state, and
 * isSelected gates them. onRestart wipes the selection before reloading.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderTicketListEntry;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.List;

public class TicketListActivity extends BaseActivity implements View.OnClickListener {

	/*******************************
	 * 选票类型
	 *****************************************/
	private Button bt_pay;
	private Button bt_add;
	private Button bt_subtract;
	private TextView tv_num;
	private TextView textView_total_price;

	List<OrderTicketListEntry> tl_order;
	OrderTicketListAdapter adapter;

	int num = 0;
	private int price = 0;
	private int ticket_paytype = 2;
	private String ticket_id;
	private String ticket_name;

	boolean isSelected = false;

	private String ticket_maximum;
	protected String isIdCard;

	PullToRefreshListView ptr_selecttype;
	ListView lv_selecttype;
	private String atitle;
	private String aid = "";
	private OrderTicketListEntry otl;
	// footerView
	View footerView;
	TextView price_total;

	private String authToken;
	String pricespot;
	String pricespot2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket_list);

		reloadData();

	}

	@Override
	protected void initTitle() {

		authToken = PrefsUtils.get("key-user-auth", "");
		showLeftButton(new TicketListBackClickListener(this));
		setTitle("票务列表");
		Intent intent = getIntent();
		atitle = intent.getStringExtra("order_ticket_title");
		aid = intent.getStringExtra("aid");
		pricespot = intent.getStringExtra("ticket_spot");
		pricespot2 = intent.getStringExtra("ticket_spot_price");

	}

	@Override
	protected void initViews() {
		// 按钮
		bt_pay = (Button) findViewById(R.id.bt_makesure_pay);
		bt_add = (Button) findViewById(R.id.bt_additive);
		bt_subtract = (Button) findViewById(R.id.bt_subtract);
		tv_num = (TextView) findViewById(R.id.tv_num_ticket);
		textView_total_price = (TextView) findViewById(R.id.tv_total_price);

		// ListView
		ptr_selecttype = (PullToRefreshListView) findViewById(R.id.lv_ticket_order);
		lv_selecttype = ptr_selecttype.getRefreshableView();
		// 尾部footerView
		footerView = View.inflate(getApplicationContext(), R.layout.order_select_type_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);

		footerView.setVisibility(View.GONE);
		lv_selecttype.addFooterView(footerView);
		price_total = (TextView) footerView.findViewById(R.id.tv_footer_price_ticket);

	}

	/**************************对ListView进行下拉刷新********************************/
	private void registerPullToRefresh() {

		ptr_selecttype.setOnRefreshListener(new TicketListPullRefreshListener(this));

	}

	/***************************
	 * 为控件添加监听
	 ****************************************/
	@Override
	protected void initData() {
		footerView.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		bt_subtract.setOnClickListener(this);
		registerPullToRefresh();
		lv_selecttype.setOnItemClickListener(new TicketListItemClickListener(this));
	}

	/************* 加载已选票种的数据 ********************/
	protected void selectTicket(int position) {
		// 已选票种
		otl = tl_order.get(position - 1);
		isIdCard = otl.IdCardIsRepeat;

		// 最大购票数量，默认为1
		ticket_maximum = "1";
		// An absent or empty ticket_maximum leaves the limit at "1", so the plus button never
		// raises the count above 1.
		if (otl.ticket_maximum != null && !otl.ticket_maximum.isEmpty()) {
			ticket_maximum = otl.ticket_maximum;
		}

		int stock = otl.getTicket_status();
		int residue_count = otl.getResidue_count();
		// Buyable only with status 1 and a remaining count other than 0; status 1 with 0 left
		// takes the else branch and clears the selection.
		boolean canBuy = (stock == 1) & (residue_count != 0);
		if (canBuy) { // 可以购票
			isSelected = true;

			num = 1;
			tv_num.setText(num + "");
			textView_total_price.setText(num * price + "");

			// 2.可以购票,获取到该票种下的具体信息.
			price = otl.getTicket_price();
			ticket_paytype = Integer.valueOf(otl.getTicket_type());
			ticket_id = otl.get_id();
			ticket_name = otl.getName();
			// 3.购票计算总金额
			textView_total_price.setText(num * price + "");
			// 4.改变选中票种的样式
			adapter.selectedPosition = position - 1;
			adapter.notifyDataSetChanged();

		} else {
			// 不可以购买
			if (otl.getTicket_status() == 0) {
				ToastUtil.showToast("售票未开始！");
			} else {
				Toast.makeText(TicketListActivity.this, "不能购买", 0).show();
			}
			isSelected = false;
			textView_total_price.setText("0.00");
			tv_num.setText("0");
			// 4.改变选中票种的样式
			adapter.selectedPosition = -1;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_subtract: // 减少票的数量
			if (isSelected) {
				// The count never drops below 1 while a type is selected; at 1 a tap only
				// redisplays 1.
				if (num > 1) {
					--num;
					tv_num.setText(num + "");
					textView_total_price.setText(num * price + "");
					textView_total_price.setText(num * price + "");
					} else {
					// 不设置默认为0
					num = 1;
					tv_num.setText(num + "");
				}
			}
			break;

		case R.id.bt_additive:// 增加票的数量
			if (isSelected) {
				// 1、状态是“已结束”，弹出提示框
				if (otl.getTicket_status() == 2) {
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "该售票已结束！", "返回", null),
						new TicketListAlertDialogListener(this));
				}
				// 售完
				else if (otl.getTicket_status() == 4) {
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "该票已售完！", "返回", null),
						new TicketListConfirmDialogListener(this));
				}
				// 表示未开始
				else if (otl.getTicket_status() == 0) {
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "该票未开始！", "返回", null),
						new TicketListCancelDialogListener(this));
				}
				// 表示暂停
				else if (otl.getTicket_status() == 3) {
					DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "该票暂停售票！", "返回", null),
						new TicketListPayDialogListener(this));
				} else if (num < Integer.parseInt(this.ticket_maximum) && num < otl.residue_count) {
					// 判断当前购票数<最大购票和实际库存
					++num;
					tv_num.setText(num + "");
					textView_total_price.setText(num * price + "");
					} else {
					// 是否可以重复购票 && 1票限购
					if (Integer.parseInt(this.ticket_maximum) == 1 && "1".equals(this.isIdCard)) {
						DialogHelper2.getInstance().showDialogInfo(
							this,
							new DialogInfoEntity("系统提示", "该票每次只能购买" + num + "张！", "返回", null),
							new TicketListExitDialogListener(this));
					} else if (num >= otl.residue_count) {
						DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "剩余票量不足！", "返回", null),
							new TicketListRefundDialogListener(this));
					} else {
						DialogHelper2.getInstance().showDialogInfo(this, new DialogInfoEntity("系统提示", "如需购买更多门票，请再下一单！", "返回", null),
							new TicketListDialogListener(this));
					}
				}
			} else {
				ToastUtil.showToast("请选择你所购票的类型");
			}
			break;

		case R.id.bt_makesure_pay:// 确定
			// Count and total go out as strings; with price 50 and num 2 the total is "100".
			String count = num + "";
			String total_price = num * price + "";
			// 已选择票种
			if (isSelected) {
				// 跳转到下一个
				Intent intent = new Intent(TicketListActivity.this, OrderDetailsPageActivity.class);
				// Only ticket types 0, 1 and 2 may proceed; any other type gets the update
				// message.
				if (ticket_paytype == 0 || ticket_paytype == 1 || ticket_paytype == 2) {

					intent.putExtra("show_title", atitle);
					intent.putExtra("ticket_type", ticket_paytype);
					intent.putExtra("pay_total_price", num * price + "");// 总金额

					intent.putExtra("ticketId", ticket_id);
					intent.putExtra("ticketCount", count);
					intent.putExtra("ticketAmount", total_price);
					intent.putExtra("ticketName", ticket_name);

					// A selected entry is still refused when its status is 0, 2, 3 or 4, so the
					// details screen opens only for other statuses.
					if (otl.getTicket_status() == 0 || otl.getTicket_status() == 2 || otl.getTicket_status() == 3
						|| otl.getTicket_status() == 4) {// 未开始、已结束、暂停或售完
						ToastUtil.showToast("该售票不能购买");
					} else {
						// 跳转到下一页面
						startActivity(intent);
					}

				} else {
					ToastUtil.showToast("该版本无法购买此票,请更新后再买");
				}
			} else {
				ToastUtil.showToast("请选择你所要购买票的类型");
			}
			break;
		}

	}

	/****************************************** 网络请求获取后台数据 ************************************************/
	private void reloadData() {

		// The stored version code goes with the request, falling back to the fixed default string
		// when prefs hold none.
		String version = PrefsUtils.get("key_code_version", "2131427738");
		PogoApi.getInstance().ticketList(this, true, authToken, aid, version, new TicketListCallback(this));
	}

	/*************************** 重新加载票务列表 ****************************************/
	final void reloadListView() {
		String version = PrefsUtils.get("key_code_version", "2131427738");
		// Unlike reloadData, this bypasses the cache and reports to TicketListRefreshCallback.
		PogoApi.getInstance().ticketList(this, false, authToken, aid, version, new TicketListRefreshCallback(this));
	}

	/************************************* 刷新函数 ************************************/
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing the selection first keeps the buttons from acting on an entry the reload may
		// replace.
		isSelected = false;// 是否被选中购买
		num = 0;
		price = 0; // 单价
		textView_total_price.setText(num * price + "");
		tv_num.setText(num + "");
		// Assumes tl_order was assigned by an earlier load, since this class never creates it.
		tl_order.clear();

		reloadData();
		// Points the adapter at the emptied list, building it here if no load has created one yet.
		if (adapter != null) {
			adapter.entries = tl_order;
			adapter.notifyDataSetChanged();
		} else {
			adapter = new OrderTicketListAdapter(this, tl_order);
			lv_selecttype.setAdapter(adapter);
		}
	}

}
