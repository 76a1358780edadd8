/*
 * Collects a name, phone number and ID card number and submits them as a new ID card record.
 * Tapping add runs the name, phone and ID number checks in that order. Each check shows its own
 * toast and returns false on failure, and the && chain stops at the first failure, so only one
 * message appears. On success the values go to PogoApi.userIdCard together with the auth token and
 * user id read from preferences in initData.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.IdCardValidator;
import com.fenrenix.pogo.util.NameValidator;
import com.fenrenix.pogo.util.ToastUtil;

/**
 * 描述:订单-添加身份证页面:Top-添加
 */
public class AddIdCardInfoActivity extends BaseActivity implements View.OnClickListener {

	private Button btnAdd;
	private Button btnDelete;
	private Button btnSave;
	private EditText etName;
	private EditText etMobile;
	private EditText etCode;
	private String name;
	private String mobile;
	private String idNumber;
	/**
	 * Both default to empty and keep that value when the preference keys are absent.
	 */
	private String userAuth="";
	private String userId="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_idcard_info_add);

	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new AddIdCardBackClickListener(this));
		this.setTitle("添加身份证");
	}

	@Override
	protected void initViews() {
		btnAdd = (Button) this.findViewById(R.id.bt_add_idcard);
		btnDelete = (Button) this.findViewById(R.id.bt_dele_idcard);
		btnSave = (Button) this.findViewById(R.id.bt_save_idcard);
		etName = (EditText) this.findViewById(R.id.order_idcard_name);
		etMobile = (EditText) this.findViewById(R.id.order_idcard_mobile);
		etCode = (EditText) this.findViewById(R.id.order_idcard_code);

	}

	@Override
	protected void initData() {
		btnAdd.setOnClickListener(this);
		btnDelete.setVisibility(View.GONE);
		btnSave.setVisibility(View.GONE);

		userAuth=PrefsUtils.get("key-user-auth", "");
		userId=PrefsUtils.get("user_id", "");
		
	}



	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_add_idcard:
			 name = etName.getText().toString();
		     mobile = etMobile.getText().toString();
		     idNumber = etCode.getText().toString();

			// Short-circuit order matters: with a bad name, neither the phone nor the ID number is
			// validated or toasted.
			if (checkName(name) && checkPhone(mobile) && checkIdCardNumber(idNumber)) {
				submitIdCard();
			}
			break;
		default:
			break;
		}
	}

	private boolean checkName(String name) {
		if (!StringUtils.isEmpty(name)) {
			// Names longer than five characters are rejected before NameValidator runs and get the
			// same real-name toast; a six-character name fails here.
			if (name.length() <= 5) {
				if (!NameValidator.isValidName(name)) {
					ToastUtil.showToast("请输入真实姓名");
				} else {
					return true;
				}
			} else {
				ToastUtil.showToast("请输入真实姓名");
			}
		} else {
			ToastUtil.showToast("请输入姓名");
		}
		return false;
	}

	private boolean checkIdCardNumber(String code) {
		if (!StringUtils.isEmpty(code)) {
			String info = IdCardValidator.validate(code);
			// An empty string from validate means success; any other text is treated as an error,
			// but only a generic toast is shown, not that text.
			if (info.equals("")) {
				return true;
			} else {
				ToastUtil.showToast("请输入正确的身份证号码");
			}
		} else {
			ToastUtil.showToast("请输入身份证号码");
		}
		return false;
	}

	private boolean checkPhone(String phone) {
		if (!StringUtils.isEmpty(phone)) {
			if (PhoneUtils.isValidPhone(phone)) {
				return true;
			} else {
				ToastUtil.showToast("请输入正确的电话号码");
			}
		} else {
			ToastUtil.showToast("请输入电话号码");
		}
		return false;
	}

	private void submitIdCard() {
		// Sends the values captured at click time, not the live field contents; AddIdCardCallback
		// is given this activity.
		PogoApi.getInstance().userIdCard(this, true, userAuth, userId,
				name, mobile, idNumber,
				new AddIdCardCallback(this));
	}

}
