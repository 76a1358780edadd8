/*
 * Applies a successful favourite toggle to one row of BankSectionAdapter: it flips isFavor between
 * "1" and "0", takes the new fan total from the reply's "count" and refreshes the list.
 */
package com.fenrenix.pogo.ui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

class BankFavorCallback extends ApiCallbacks.ApiCallback {
	final BankSectionAdapter adapter;
	private final int position;

	BankFavorCallback(BankSectionAdapter adapter, int i) {
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onSuccess(JsonObject jobject, JsonArray jarray) {
		if (!JsonUtil.isEmpty(jobject)) {
			int temcount = jobject.get("count").getAsInt();
			BankEntity bank = (BankEntity) adapter.entities.get(position);
			if (bank.isFavor.equals("1")) {
				bank.isFavor = "0";
			} else {
				bank.isFavor = "1";
			}
			bank.fan = temcount;
			adapter.entities.set(position, bank);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Request errors, network errors and exceptions all leave the row unchanged, so the control
	 * keeps its old state.
	 */
	@Override
	public void onRequestError(String s, String s1) {
	}

	@Override
	public void onNetworkError() {
	}

	@Override
	public void onException(Exception exception) {
	}
}
