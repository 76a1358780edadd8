/*
 * Adapter that shows ID card entries in a list, one row per entry, each with an edit control. Each
 * getView call inflates a fresh row and fills in the name, ID number and phone. It also hides the
 * chosen-mark icon and may show a default tag. The adapter carries the ticket and order ids for
 * the edit screen. It also holds a shared selectedEntry that both getView and
 * IdCardEditClickListener overwrite.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.OrderTheSameEntity;

import java.util.List;

public class IdCardListAdapter extends BaseAdapter {
	Activity context;
	private LayoutInflater inflater;
	public List<OrderTheSameEntity> entries;
	public int selectedPosition = -1;
	public int pendingPosition = -1;
	/**
	 * Compared against each entry's isDefault. After the first match it becomes "-1", so only the
	 * first default entry drawn during this adapter's lifetime shows the tag, and no later getView
	 * call shows it again.
	 */
	private String defaultFlag = "1";
	private ImageView btnIdCardChoose;
	private TextView tvIdcardName;
	private TextView tvDefaultFlag;
	private TextView tvIdcardCode;
	private TextView tvIdcardTele;
	OrderTheSameEntity selectedEntry;
	String ticketId;
	String orderId;

	public IdCardListAdapter(Activity context, List<OrderTheSameEntity> entries, String ticketId, String orderId) {
		this.entries = entries;
		this.ticketId = ticketId;
		this.orderId = orderId;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the entry; read entries directly to get data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call inflates and scales a new row.
		View view = inflater.inflate(R.layout.order_idcard_item_end, null);
		ViewUtil.scaleView(view, Library.screenWidthScale);

		tvIdcardName = (TextView) view.findViewById(R.id.tv_idcard_name);
		tvIdcardCode = (TextView) view.findViewById(R.id.tv_order_idcard_code);
		tvIdcardTele = (TextView) view.findViewById(R.id.tv_order_idcard_telephone);
		btnIdCardChoose = (ImageView) view.findViewById(R.id.iv_order_idcard_chose);
		tvDefaultFlag = (TextView) view.findViewById(R.id.tv_txt);
		// Overwritten for every row drawn, so after a draw pass it holds the last row built.
		selectedEntry = entries.get(position);
		tvIdcardName.setText(selectedEntry.getRealName() + "");
		tvIdcardCode.setText(selectedEntry.getIdCard() + "");
		tvIdcardTele.setText(selectedEntry.getMobileNo() + "");
		// 隐藏已选择的小图标
		btnIdCardChoose.setVisibility(View.GONE);
		// getIsDefault() must not return null, or calling equals on it throws
		// NullPointerException.
		if (selectedEntry.getIsDefault().equals(defaultFlag)) {
			// 只为第一个默认项显示默认标识
			tvDefaultFlag.setVisibility(View.VISIBLE);
			defaultFlag = "-1";
		}
		// 编辑身份证信息按钮
		ImageView btnEdit = (ImageView) view.findViewById(R.id.iv_idcard_edit);
		RelativeLayout rl_edit = (RelativeLayout) view.findViewById(R.id.rl_idcard_edit);
		// The listener captures this row's position and uses it at click time to look up the
		// entry.
		rl_edit.setOnClickListener(new IdCardEditClickListener(this, position));
		return view;
	}
}
