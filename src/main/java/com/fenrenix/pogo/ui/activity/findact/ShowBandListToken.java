/*
 * Gson type token for List<BankEntity>, used by ShowBandLoadCallback to parse the reply array.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

class ShowBandListToken extends TypeToken<List<BankEntity>> {
	final ShowBandLoadCallback owner;

	ShowBandListToken(ShowBandLoadCallback owner) {
		this.owner = owner;
	}
}
