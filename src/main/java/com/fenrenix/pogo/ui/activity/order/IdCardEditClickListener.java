/*
 * Opens the edit screen for one row of the ID card list. The click copies that row's entry into
 * the adapter's shared selectedEntry, then sends its fields, plus the adapter's ticket and order
 * ids, as intent extras.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.content.Intent;
import android.view.View;

class IdCardEditClickListener implements View.OnClickListener {
	private final int position;
	final IdCardListAdapter adapter;

	IdCardEditClickListener(IdCardListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 获取数据，跳转界面，带上数据
		adapter.selectedEntry = adapter.entries.get(position);
		Intent intent = new Intent(adapter.context, EditIdCardInfoActivity.class);
		// Appending "" turns each value into a String, so a null field arrives as the text "null".
		intent.putExtra("edit_id", adapter.selectedEntry.get_id() + "");
		intent.putExtra("edit_idcard_name", adapter.selectedEntry.getRealName() + "");
		intent.putExtra("edit_idcard_num", adapter.selectedEntry.getIdCard() + "");
		intent.putExtra("edit_idcard_mobile", adapter.selectedEntry.getMobileNo() + "");
		intent.putExtra("tid", adapter.ticketId);
		intent.putExtra("oid", adapter.orderId);
		adapter.context.startActivity(intent);
	}
}
