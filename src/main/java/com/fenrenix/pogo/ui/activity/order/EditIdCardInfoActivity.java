/*
 * Edits or deletes an existing ID card record whose id, name, number and phone arrive as Intent
 * extras, along with tid and oid. The form is filled from the extras in onCreate, and the user id
 * and auth token are read from preferences at the same time. Save runs the same name, phone and ID
 * number checks as the add screen, sets type to "1" and sends the typed values with cardId through
 * PogoApi.userIdCard. Delete only opens a confirmation dialog whose listener is given this
 * activity. Fields such as cardId, userId and userAuth are not private, so other classes in this
 * package can read them.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrenix.library.util.PhoneUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.StringUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.IdCardValidator;
import com.fenrenix.pogo.util.NameValidator;
import com.fenrenix.pogo.util.ToastUtil;

/**
 * 描述:订单-编辑身份证页面:Top-编辑
 */
public class EditIdCardInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnAdd;
	private Button btnDelete;
	private Button btnSave;
	EditText etName;
	EditText etMobile;
	EditText etCode;
	private String name;
	private String idNumber;
	private String mobile;
	String inputName;
	String inputMobile;
	String inputCode;
	public String cardId;
	private String tid, oid;
	private ListView listView;
	public String userId;
	public String userAuth;
	/**
	 * Starts at "2" and becomes "1" on the first valid save; nothing here sets it back.
	 */
	String type = "2";// type:“1”——保存,“2”=初始化

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_idcard_info_add);

		// Writes into the view fields, so they must already be assigned when onCreate reaches this
		// call.
		loadIntentData();

	}

	private void loadIntentData() {
		Intent intent = getIntent();
		cardId = intent.getStringExtra("edit_id");
		name = intent.getStringExtra("edit_idcard_name");
		idNumber = intent.getStringExtra("edit_idcard_num");
		mobile = intent.getStringExtra("edit_idcard_mobile");
		// Missing extras leave these null; they are used only to fill an intent in the save
		// branch.
		tid = intent.getStringExtra("tid");
		oid = intent.getStringExtra("oid");
		
		// A missing extra shows as the text "null" through string concatenation.
		etName.setText(name + "");
		etMobile.setText(mobile + "");
		etCode.setText(idNumber + "");

		userId = PrefsUtils.get("user_id", "");
		userAuth = PrefsUtils.get("key-user-auth", "");
	}

	@Override
	protected void initTitle() {
		this.showLeftButton(new EditIdCardCloseListener(this));
		this.setTitle("编辑身份证信息");
	}

	@Override
	protected void initViews() {
		etName = (EditText) this.findViewById(R.id.order_idcard_name);
		etMobile = (EditText) this.findViewById(R.id.order_idcard_mobile);
		etCode = (EditText) this.findViewById(R.id.order_idcard_code);
		listView = (ListView) this
				.findViewById(R.id.lv_order_select_idcard_item);
		btnAdd = (Button) this.findViewById(R.id.bt_add_idcard);
		btnDelete = (Button) this.findViewById(R.id.bt_dele_idcard);
		btnSave = (Button) this.findViewById(R.id.bt_save_idcard);
	}

	@Override
	protected void initData() {
		btnDelete.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// Hides add so only save and delete remain on the shared layout.
		btnAdd.setVisibility(View.GONE);
	}
	
	private boolean checkName(String name) {
		if (!StringUtils.isEmpty(name)) {
			// More than five characters fails before NameValidator runs, with the same real-name
			// toast.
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
			// An empty string from validate is the only success result; any other text gives the
			// generic ID card toast.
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

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_dele_idcard:
			
			// Nothing is sent here; the choice between cancel and confirm is handled by
			// EditIdCardConfirmListener.
			DialogHelper2.getInstance().showDialogInfo(
					EditIdCardInfoActivity.this,
					new DialogInfoEntity("系统提示", "确定要删除？", "取消", "确定"),
					new EditIdCardConfirmListener(this));
			
			break;
		case R.id.bt_save_idcard:
			inputName = etName.getText().toString();
			inputMobile = etMobile.getText().toString();
			inputCode = etCode.getText().toString();
			
			// Short-circuits, so only the first failing check shows a toast.
			if (checkName(inputName)&&checkPhone(inputMobile)&&checkIdCardNumber(inputCode)) {
			Intent intent2 = new Intent(this, OrderSelectIdCardActivity.class);
			intent2.putExtra("o_id", oid);
			intent2.putExtra("t_id", tid);
				// Set just before saving so saveIdCard sends "1".
				type = "1";
				saveIdCard();
			}
			break;
		default:
			break;
		}
		

	}

	/**
	 * Package-private, so other classes in this package can call it; it sends the current type and
	 * the input values captured at the last save tap, or nulls if save was never tapped.
	 */
	final void saveIdCard() {
		PogoApi.getInstance().userIdCard(this, true, userAuth,
				userId, type, cardId, inputName, inputMobile, inputCode,
				new EditIdCardCallback(this));
	}

}
