/*
 * Gson type token capturing List<ShowEntity> for SignCallback; owner is stored but not read here.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class SignTypeToken extends TypeToken<List<ShowEntity>> {
	final SignCallback owner;

	SignTypeToken(SignCallback owner) {
		super();
		this.owner = owner;
	}

}
