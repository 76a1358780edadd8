/*
 * Lists the user's saved ID cards so one can be picked for an order, and opens
 * AddIdCardInfoActivity to add another. initTitle reads the credentials plus the order id, ticket
 * id, status, card number and count from the intent. initViews then either stores those ids in
 * AppKeys or, when they are absent, takes the last stored pair from there. The list is fetched
 * through PogoApi on create and again on every resume. SelectIdCardListCallback handles the
 * response and IdCardItemClickListener records the pick.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.AppKeys;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderTheSameEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.List;

public class OrderSelectIdCardActivity extends BaseActivity implements View.OnClickListener {

	ListView lv_idCard;
	private Button bt_add;

	IdCardListAdapter adapter;
	List<OrderTheSameEntity> data;
	String authToken = "";
	private String uid = "";
	String idcardNumber;
	int typeid;
	int num;
	// The picked card, set by IdCardItemClickListener.
	String selectedId;
	String realName;
	String mobileNo;
	String idCardNo;
	String idCardNumber;
	String currentIdCard;
	String cardId;
	int status;
	int titleint;

	/******************************* 占位图 *****************************************/
	private FrameLayout fr_idCard;
	String ticketId;
	String orderId;
	Intent intent;
	protected int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_idcard);
		reloadData();
	}

	@Override
	protected void initTitle() {
		Intent intent = getIntent();
		titleint = intent.getIntExtra("title", 0);
		showLeftButton(new CloseIdCardClickListener(this));
		// Any other title value, including the default 0 when none is passed, gets the ID card
		// title.
		if (titleint == 10086) {
			setTitle("选择列表");
		} else {
			setTitle("选择身份证信息");
			System.out.println(titleint + "");
		}
		authToken = PrefsUtils.get("key-user-auth", "");
		uid = PrefsUtils.get("user_id", "");
		// 订单Id和票务id
		orderId = intent.getStringExtra("o_id");
		ticketId = intent.getStringExtra("t_id");
		status = intent.getIntExtra("order_status1", 0);
		idcardNumber = intent.getStringExtra("idCard");
		// number defaults to 1 when the caller omits it.
		num = intent.getIntExtra("number", 1);

	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadData();
	}

	@Override
	protected void initViews() {
		lv_idCard = (ListView) findViewById(R.id.lv_order_select_idcard_item);
		bt_add = (Button) findViewById(R.id.bt_makesure_add_idcard);

		fr_idCard = (FrameLayout) findViewById(R.id.fr_order_select_idcard);

		// 没有传入订单Id和票务id时使用上次保存的值
		if (JsonUtil.isEmpty(orderId) || JsonUtil.isEmpty(ticketId)) {
			orderId = AppKeys.secondaryKey;
			ticketId = AppKeys.primaryKey;
		} else {
			// Saving the pair in AppKeys lets a later launch of this screen without ids reuse it.
			AppKeys.secondaryKey = orderId;
			AppKeys.primaryKey = ticketId;

		}

		lv_idCard.setOnItemClickListener(new IdCardItemClickListener(this));

	}

	@Override
	protected void initData() {
		bt_add.setOnClickListener(this);

	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_makesure_add_idcard: // 点击添加
			addIdCard();
			flag = 1;
			break;
		}

	}

	/*****************************************
	 * 添加身份证
	 */
	final void addIdCard() {
		// At most six cards: with 5 rows the add form opens under request code 100, while with 6
		// or more a dialog reports the cap instead.
		if (lv_idCard.getCount() < 6) {

			Intent i = new Intent(OrderSelectIdCardActivity.this, AddIdCardInfoActivity.class);// 签身份证信息界面
			// The ids go out under the m_oid and m_tid keys.
			i.putExtra("m_oid", this.orderId);
			i.putExtra("m_tid", this.ticketId);
			startActivityForResult(i, 100);
		} else { // 超过6张
			DialogHelper2.getInstance().showDialogInfo(
				this,
				new DialogInfoEntity("系统提示", "身份证信息最多为6人！", "取消", "确认"),
				new SelectIdCardDialogListener(this));
		}

	};

	/******************************** 处理添加成功回调 ****************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 21 reloads the order and ticket ids from the result data under the m_*_return
		// names. It also rereads the credentials from prefs.
		if (21 == resultCode) {
			Intent intenttxt = data;
			this.orderId = intenttxt.getStringExtra("m_oid_return");
			this.ticketId = intenttxt.getStringExtra("m_tid_return");
			authToken = PrefsUtils.get("key-user-auth", "");
			uid = PrefsUtils.get("user_id", "");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**************************************************************
	 * 网络请求获取服务器数据
	 */
	private void reloadData() {
		// Allows the cache and sends whichever token and uid initTitle or the last result-code-21
		// return loaded.
		PogoApi.getInstance().idCardList(this, true, authToken, uid, new SelectIdCardListCallback(this));
	}

	/*************************************************
	 * 提示添加身份证信息
	 */
	final void showAddIdCardDialog() {
		DialogHelper2.getInstance().showDialogInfo(
			this,
			new DialogInfoEntity("系统提示", "请添加身份证信息！", "取消", "确认"),
			new SelectIdCardRetryDialogListener(this));
	}

}
