/*
 * Gson type token capturing List<BankEntity> so that fromJson builds a typed list of bands; owner
 * is stored but not read here.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

class AttentionBandTypeToken extends TypeToken<List<BankEntity>> {
	final AttentionBandLoadCallback owner;

	AttentionBandTypeToken(AttentionBandLoadCallback owner) {
		super();
		this.owner = owner;
	}

}
