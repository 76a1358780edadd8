/*
 * Gson TypeToken subclass capturing List<BankEntity>, so BankListCallback can deserialise the band
 * array with its generic type.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

class BankListToken extends TypeToken<List<BankEntity>> {
	final BankListCallback callback;

	BankListToken(BankListCallback callback) {
		this.callback = callback;
	}

}
