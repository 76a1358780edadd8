/*
 * Lists the user's delivery addresses for picking during an order and offers a button to add one.
 * onCreate sets the layout, wires the list and the add button, then fetches the list through
 * PogoApi with the auth token and user id read in initData. AddressListCallback receives the
 * response. Later resumes fetch again, and the title extra lives in prefs only while this screen
 * exists.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.OrderResultAddressEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import java.util.List;

public class OrderSelectAddressActivity extends BaseActivity {
	List<OrderResultAddressEntity> addresslist;
	ListView lv_address;
	OrderResultAddressEntity omrb;
	private Button bt_add;
	private int titleint;
	String authToken = "";
	String uid = "";
	String oid;
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_select_address_item);// 地址列表页面
		setListeners();
		reloadData(true);
	}

	/**
	 * Needs lv_address and bt_add already looked up by initViews, otherwise the setters throw a
	 * NullPointerException.
	 */
	private void setListeners() {
		lv_address.setOnItemClickListener(new AddressItemClickListener(this));
		bt_add.setOnClickListener(new AddAddressClickListener(this));
	}

	@Override
	protected void initTitle() {
		titleint = getIntent().getIntExtra("title", 0);
		PrefsUtils.put("title", titleint);
		showLeftButton(new CloseAddressClickListener(this));
		// A missing title extra defaults to 0 and so gets the address title.
		if (titleint == 95533) {
			setTitle("选择列表");
		} else {
			setTitle("选择收货地址");
		}
	}

	@Override
	protected void initViews() {

		lv_address = (ListView) findViewById(R.id.lv_order_select_address_item);
		bt_add = (Button) findViewById(R.id.bt_makesure_add_address);
		oid = getIntent().getStringExtra("oid");

	}

	@Override
	protected void initData() {
		authToken = PrefsUtils.get("key-user-auth", "");
		uid = PrefsUtils.get("user_id", "");
	};

	final void reloadData(boolean useCache) {
		PogoApi.getInstance().deliveryList(this, useCache, authToken, uid, new AddressListCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flag == 1) {
			reloadData(true);
		}
		flag = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Blanks the title that initTitle stored so it does not outlive this screen.
		PrefsUtils.put("title", "");
	}

	final void showAddressDialog() {
		DialogHelper2.getInstance().showDialogInfo(
			this,
			new DialogInfoEntity("系统提示", "请添加收货地址！", "取消", "确认"),
			new AddAddressDialogListener(this));
	}

	public static abstract class AddressCallback {

		public abstract void onResult();
	}

}
