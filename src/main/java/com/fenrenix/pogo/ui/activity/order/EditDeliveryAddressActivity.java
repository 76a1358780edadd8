/*
 * Edits or deletes an existing delivery address passed in through Intent extras. onCreate fills
 * the form from those extras, and the picker screen can replace province and city. Both visible
 * buttons call PogoApi.userDeliveryByDid with the address id. Delete sends operation type "0" with
 * the current form values unchecked. Save sends "1" only after the phone passes PhoneUtils and the
 * postcode matches six digits. Each path copies the form into its own set of fields before the
 * call, and the two paths use different callbacks.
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

public class EditDeliveryAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etName;
	private EditText etMobile;
	private RelativeLayout layoutAddress;
	private TextView tvProvince;
	private TextView tvCity;
	private EditText etDetail;
	private EditText etZip;
	private Button btnAdd;
	private Button btnDelete;
	private Button btnSave;
	private String name;
	private String city;
	private String province;
	private String detail;
	private String mobile;
	private String zip;
	/**
	 * Read from the same "edit_id" extra as originalId; addressId is the value sent in both
	 * requests.
	 */
	private String addressId;
	private String userId;
	private String originalId;
	private String deleteName;
	private String deleteCity;
	private String deleteProvince;
	private String deleteDetail;
	private String deleteMobile;
	private String deleteZip;
	private String deleteId;
	private String saveName;
	private String saveCity;
	private String saveProvince;
	private String saveDetail;
	private String saveMobile;
	private String saveZip;
	
	/**
	 * Set to "0" just before deleteAddress and to "1" just before saveAddress, so it holds the
	 * last operation attempted.
	 */
	private String operationType="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_delivery_address_item);

		// Runs right after setContentView and writes into the view fields, so they must already be
		// assigned by then; setText on an unassigned field would throw.
		loadIntentData();

	}

	/**
	 * 描述:加载上一个Activity传过来的数据
	 */
	private void loadIntentData() {
		Intent intent = getIntent();

		// getStringExtra returns null when the extra is absent.
		addressId = intent.getStringExtra("edit_id");

		name = intent.getStringExtra("edit_username");
		mobile = intent.getStringExtra("edit_mobile_delivery");
		province = intent.getStringExtra("edit_address_province");
		city = intent.getStringExtra("edit_address_city");
		detail = intent.getStringExtra("edit_address_detaile");
		zip = intent.getStringExtra("edit_zip");

		originalId = intent.getStringExtra("edit_id");
		
		userId = PrefsUtils.get("user_id", "");

		// A null extra shows as the text "null"; a missing "edit_zip", for example, puts "null" in
		// the postcode box, and that fails the six-digit check on save.
		etName.setText(name+"");
		etMobile.setText(mobile+"");
		tvProvince.setText(province+"");
		tvCity.setText(city+"");
		etDetail.setText(detail+"");
		etZip.setText(zip+"");
		
	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new DeliveryAddressCloseListener(this));
		this.setTitle("编辑收货地址");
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
		// Hides add so the shared layout offers only save and delete here.
		btnAdd.setVisibility(View.GONE);

		btnDelete.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		layoutAddress.setOnClickListener(this);
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_delivery_address:
			Intent intent = new Intent(this, CascadeMasterActivity.class);
			// Same picker exchange as the add screen: request 100, and only result code 20 is
			// handled.
			startActivityForResult(intent, 100);
			break;
		case R.id.bt_dele_delivery_address:
			Intent intent2 = new Intent(this, OrderSelectAddressActivity.class);
			
			
			deleteId = originalId;
			deleteName = etName.getText().toString();
			deleteCity = tvCity.getText().toString();
			deleteProvince = tvProvince.getText().toString();
			deleteDetail = etDetail.getText().toString();
			deleteMobile = etMobile.getText().toString();
			deleteZip = etZip.getText().toString();
			// Delete performs no validation, so the current form contents are sent as they are,
			// including unsaved edits.
			operationType="0";
			deleteAddress();
			
			
			break;
		case R.id.bt_save_delivery_address:
			Intent intent3 = new Intent(this, OrderSelectAddressActivity.class);
			
			saveName = etName.getText().toString();
			saveCity = tvCity.getText().toString();
			saveProvince = tvProvince.getText().toString();
			saveDetail = etDetail.getText().toString();
			saveMobile = etMobile.getText().toString();
			
			// Phone first, then postcode; a valid phone with postcode "51000" shows only the
			// postcode toast.
			if (PhoneUtils.isValidPhone(saveMobile)) {
				// The postcode is read only after the phone passes.
				saveZip = etZip.getText().toString();
				Pattern pattern=Pattern.compile("^[0-9]{6}$");
				
				if(pattern.matcher(saveZip).matches()){
					operationType="1";
					saveAddress();
				}else{
					ToastUtil.showToast("请输入正确的邮编");
				}
			} else {
				ToastUtil.showToast("请输入正确的电话号码");
			}
			
			
			
			break;
		default:
			break;
		}
	}
	

	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (20 == resultCode) {
			String resultProvinceName = data.getExtras().getString(
					"result_provice_name");
			String resultCityName = data.getExtras().getString("result_city_name");
			// Unlike the add screen, no trailing space is added to the province here.
			tvProvince.setText(resultProvinceName+"");
			tvCity.setText(resultCityName+"");
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	/**
	 *描述:删除地址
	 */
	private void deleteAddress() {
		// Sends addressId from the extras, not deleteId; the reply goes to
		// EditDeliveryAddressCallback.
		PogoApi.getInstance().userDeliveryByDid(this, true, operationType,
				addressId, deleteName, deleteCity, deleteProvince,
				deleteDetail, deleteMobile, deleteZip, new EditDeliveryAddressCallback(this));
	}

	
	/**
	 *描述:保存地址
	 */
	private void saveAddress() {
		// Same endpoint as delete, told apart by operationType "1"; the reply goes to
		// EditDeliveryAddressDismissCallback.
		PogoApi.getInstance().userDeliveryByDid(this, true, operationType,
				addressId, saveName, saveCity, saveProvince,
				saveDetail, saveMobile, saveZip, new EditDeliveryAddressDismissCallback(this));
	}

}
