/*
 * Collects a new delivery address from a form and submits it. Province and city come back from a
 * picker screen started for a result. Name, phone, detail and postcode are typed. Tapping add
 * reads all six fields, checks the phone with PhoneUtils and the postcode against a six-digit
 * pattern, and only then sends them to PogoApi with the stored user id. The save and delete
 * buttons on the shared layout are hidden, so only the add path can be reached.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.cwb.act.CascadeMasterActivity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.regex.Pattern;

public class AddDeliveryAddressActivity extends BaseActivity implements View.OnClickListener {

	private EditText etName;
	private EditText etMobile;
	private RelativeLayout layoutAddress;
	private TextView tvProvince;
	private TextView tvCity;
	private EditText etDetail;
	private EditText etZip;
	private Button btnAdd;
	private Button btnSave;
	private Button btnDelete;
	private String consignee;
	private String city;
	private String province;
	private String detailAddress;
	private String mobile;
	private String zipCode;
	/**
	 * Stays empty until initData reads preferences; if no user id was saved, the empty string is
	 * what gets submitted.
	 */
	private String userId="";
	private String placeholder="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_delivery_address_item);

	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new BackClickListener(this));
		this.setTitle("添加收货地址");
	}

	@Override
	protected void initViews() {
		etName = (EditText) this.findViewById(R.id.order_delivery_name);
		etMobile = (EditText) this.findViewById(R.id.order_delivery_mobile);
		layoutAddress = (RelativeLayout) this
				.findViewById(R.id.order_delivery_address);
		tvProvince = (TextView) this
				.findViewById(R.id.order_delivery_address_province);
		tvCity = (TextView) this
				.findViewById(R.id.order_delivery_address_city);
		etDetail = (EditText) this
				.findViewById(R.id.order_delivery_with_address);
		etZip = (EditText) this.findViewById(R.id.order_delivery_zip_code);
		btnAdd = (Button) this.findViewById(R.id.bt_add_delivery_address);
		btnSave = (Button) this.findViewById(R.id.bt_save_delivery_address);
		btnDelete = (Button) this.findViewById(R.id.bt_dele_delivery_address);
	}

	@Override
	protected void initData() {
		btnAdd.setOnClickListener(this);
		btnSave.setVisibility(View.GONE);
		btnDelete.setVisibility(View.GONE);
		layoutAddress.setOnClickListener(this);

		userId = PrefsUtils.get("user_id", "");

	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_delivery_address:
			Intent intent = new Intent(this, CascadeMasterActivity.class);
			// Request code 100 is not checked on return; onActivityResult looks only at result
			// code 20.
			startActivityForResult(intent, 100);
			break;
		case R.id.bt_add_delivery_address:
			consignee = etName.getText().toString();
			city = tvCity.getText().toString();
			province = tvProvince.getText().toString();
			detailAddress = etDetail.getText().toString();
			mobile = etMobile.getText().toString();
			zipCode = etZip.getText().toString();
			// The phone is checked first, so a bad phone shows only the phone toast and the
			// postcode is not looked at; name and detail are never checked, and empty values pass.
			if (!PhoneUtils.isValidPhone(mobile)) {
				ToastUtil.showToast("请输入正确的电话号码");
			} else {
				// Exactly six ASCII digits: "100000" passes, while "10000" or "10000a" shows the
				// postcode toast.
				Pattern pattern=Pattern.compile("^[0-9]{6}$");
				if(!pattern.matcher(zipCode).matches()){
					ToastUtil.showToast("请输入正确的邮编");
				}else{
					submitAddress();
				}
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Only result code 20 fills the fields; any other result, such as backing out of the
		// picker, leaves the current province and city text as it was.
		if (20 == resultCode) {
			String resultProvinceName = data.getExtras().getString(
					"result_provice_name");
			String resultCityName = data.getExtras().getString("result_city_name");
			// A trailing space is appended to the province, and that space is part of the province
			// sent on submit; a missing extra shows the text "null" because null + "" yields that
			// string.
			tvProvince.setText(resultProvinceName+" ");
			tvCity.setText(resultCityName+"");
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	private void submitAddress() {
		// The fixed "1" and true are passed as they stand; the callback is given this activity.
		PogoApi.getInstance().userDelivery(this, true, userId,
				"1",consignee, city, province, detailAddress, mobile, zipCode,
				new AddDeliveryAddressCallback(this));
	}
}
